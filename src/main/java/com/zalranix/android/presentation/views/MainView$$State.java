package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.zalranix.android.presentation.models.Dashboard;

import java.util.Set;

/**
 * Each method queues its command under AddToEndSingleStrategy (openLogin under
 * OneExecutionStateStrategy), then forwards it to every attached view.
 */
public class MainView$$State extends MvpViewState<MainView> implements MainView {

    /**
     * Under AddToEndSingleStrategy, a new call of one kind replaces the queued call of that kind.
     * A restored view therefore sees only the latest error, progress, dashboard and swipe-menu
     * calls.
     */
    private ViewCommands<MainView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(MainView view, Set<ViewCommand<MainView>> currentState) {
        // reapply skips commands already in currentState, so a view that stays attached across
        // restores does not receive duplicates.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        // The command is queued even when no view is attached, so the latest message waits for the
        // next view.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            // Recording the command before the call means a restoreState on this same view will
            // not repeat the message.
            getCurrentState(view).add(showErrorCommand);
            view.showError(message);
        }

        // afterApply does nothing for AddToEndSingleStrategy, so the command stays queued after
        // delivery.
        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            getCurrentState(view).add(hideErrorCommand);
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Show and hide progress are separate command kinds, and each call moves its kind to the
        // end of the queue. For example, showProgress, hideProgress, showProgress leaves the queue
        // as hide then show, so replay ends with progress shown.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            getCurrentState(view).add(showProgressCommand);
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() 
    {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            getCurrentState(view).add(hideProgressCommand);
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void updateDashboard(Dashboard dashboard) {
        // The Dashboard reference is stored as passed, so a replay shows whatever that object
        // holds at replay time.
        UpdateDashboardCommand updateDashboardCommand = new UpdateDashboardCommand(dashboard);
        mViewCommands.beforeApply(updateDashboardCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            getCurrentState(view).add(updateDashboardCommand);
            view.updateDashboard(dashboard);
        }

        mViewCommands.afterApply(updateDashboardCommand);
    }

    @Override
    public void openLogin() {
        // The command stays queued only until it runs, so a view that attaches later receives
        // openLogin only if no view had received it.
        OpenLoginCommand openLoginCommand = new OpenLoginCommand();
        mViewCommands.beforeApply(openLoginCommand);

        // Returning here skips afterApply, which is the step that removes the one-shot command
        // from the queue.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            // The command is marked as applied for this view, so a restore of the same view does
            // not open login a second time.
            getCurrentState(view).add(openLoginCommand);
            view.openLogin();
        }

        // Under OneExecutionStateStrategy this removes the command from the queue, so views
        // attached afterwards do not open login.
        mViewCommands.afterApply(openLoginCommand);
    }

    @Override 
    public void hideSwipeMenu() {
        HideSwipeMenuCommand hideSwipeMenuCommand = new HideSwipeMenuCommand();
        // This is kept like the other AddToEndSingleStrategy commands, so a view attached later
        // also receives the latest hideSwipeMenu.
        mViewCommands.beforeApply(hideSwipeMenuCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainView view : mViews) {
            getCurrentState(view).add(hideSwipeMenuCommand);
            view.hideSwipeMenu();
        }

        mViewCommands.afterApply(hideSwipeMenuCommand);
    }

    /**
     * These command classes are what the queue stores. reapply calls their apply, which invokes
     * the view method and records the command in that view's applied set.
     */
    public class ShowErrorCommand extends ViewCommand<MainView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            // The message is captured at call time, so a replay shows the same text.
            this.message = message;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showError(message);

            getCurrentState(mvpView).add(this);
        }
    }

    public class HideErrorCommand extends ViewCommand<MainView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.hideError();

            getCurrentState(mvpView).add(this);
        }
    }

    public class ShowProgressCommand extends ViewCommand<MainView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showProgress();

            getCurrentState(mvpView).add(this);
        }
    }

    public class HideProgressCommand extends ViewCommand<MainView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.hideProgress();

            getCurrentState(mvpView).add(this);
        }
    }

    public class UpdateDashboardCommand extends ViewCommand<MainView> {
        public final Dashboard dashboard;

        UpdateDashboardCommand(Dashboard dashboard) {
            super("updateDashboard", AddToEndSingleStrategy.class);
            this.dashboard = dashboard;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.updateDashboard(dashboard);

            getCurrentState(mvpView).add(this);
        }
    }

    public class OpenLoginCommand extends ViewCommand<MainView> {
        OpenLoginCommand() {
            // Under this strategy, reapply also drops the command after running it, so a single
            // restore delivers it to one view only.
            super("openLogin", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openLogin();

            // Recording the command here keeps a restoreState on the same view from applying it
            // again while it is still queued.
            getCurrentState(mvpView).add(this);
        }
    }

    public class HideSwipeMenuCommand extends ViewCommand<MainView> {
        HideSwipeMenuCommand() {
            super("hideSwipeMenu", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.hideSwipeMenu();

            getCurrentState(mvpView).add(this);
        }
    }
}
