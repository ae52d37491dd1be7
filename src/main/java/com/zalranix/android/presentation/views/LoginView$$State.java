/*
 * Turns each LoginView call into a command object, sends it to every attached view, and keeps a
 * queue so that views attaching later can catch up. Each public method builds its command and lets
 * the command's strategy update the queue through beforeApply. For each attached view it then
 * marks the command as applied and calls the matching view method, and afterApply finishes the
 * strategy's work. restoreState replays the queued commands that a view has not yet received. Each
 * command's apply calls the view and records the command in that view's applied set.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Set;

public class LoginView$$State extends MvpViewState<LoginView> implements LoginView
{
    /**
     * This queue is shared by all the public methods and by restoreState. The strategy named in
     * each command's constructor decides whether a call is appended, replaces an older entry, or
     * is not queued at all.
     */
    private ViewCommands<LoginView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LoginView view, Set<ViewCommand<LoginView>> currentState)
    {
        // With nothing queued there is nothing to replay. Otherwise reapply runs each queued
        // command that is not already in currentState, so a view receives only what it missed.
        if (mViewCommands.isEmpty())
        {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showProgress()
    {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // The queue is updated before the view check. So under AddToEndSingleStrategy, a call made
        // while no view is attached still reaches the next view that attaches.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (LoginView view : mViews)
        {
            // Adding the command to this view's applied set before the call keeps a later
            // restoreState from replaying it to the same view.
            getCurrentState(view).add(showProgressCommand);
            view.showProgress();
        }

        // This runs only when at least one view was attached, because the early return above skips
        // it.
        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress()
    {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (LoginView view : mViews)
        {
            getCurrentState(view).add(hideProgressCommand);
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(String message)
    {
        // The message is captured in the command, so a replay shows the same text that was first
        // passed.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (LoginView view : mViews)
        {
            getCurrentState(view).add(showErrorCommand);
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError()
    {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (LoginView view : mViews)
        {
            getCurrentState(view).add(hideErrorCommand);
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showError(Integer emailError, Integer passwordError)
    {
        // This command is tagged "showError" like the single-message variant, but it is a separate
        // command class. It stores both Integer field errors, so a replay shows the same pair.
        ShowError1Command showErrorCommand = new ShowError1Command(emailError, passwordError);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (LoginView view : mViews)
        {
            getCurrentState(view).add(showErrorCommand);
            view.showError(emailError, passwordError);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void successLogin()
    {
        // SkipStrategy leaves the queue unchanged in beforeApply. With no view attached, the call
        // is lost, and it is never replayed to a view that attaches later.
        SuccessLoginCommand successLoginCommand = new SuccessLoginCommand();
        mViewCommands.beforeApply(successLoginCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }


        for (LoginView view : mViews)
        {
            getCurrentState(view).add(successLoginCommand);
            view.successLogin();
        }

        mViewCommands.afterApply(successLoginCommand);
    }

    /**
     * Under AddToEndSingleStrategy only the latest showProgress stays queued, because the older
     * entry is removed before the new one is appended at the end.
     */
    public class ShowProgressCommand extends ViewCommand<LoginView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showProgress();

            // Recording itself mirrors what the public method does, so a further restore of the
            // same view does not apply this command again.
            getCurrentState(mvpView).add(this);
        }
    }

    public class HideProgressCommand extends ViewCommand<LoginView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.hideProgress();

            getCurrentState(mvpView).add(this);
        }
    }

    public class ShowErrorCommand extends ViewCommand<LoginView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showError(message);

            getCurrentState(mvpView).add(this);
        }
    }

    public class HideErrorCommand extends ViewCommand<LoginView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.hideError();

            getCurrentState(mvpView).add(this);
        }
    }

    /**
     * Both Integer values are stored and passed on exactly as given, null included.
     */
    public class ShowError1Command extends ViewCommand<LoginView>
    {
        public final Integer emailError;
        public final Integer passwordError;

        ShowError1Command(Integer emailError,Integer passwordError) {
            super("showError", AddToEndSingleStrategy.class);
            this.emailError = emailError;
            this.passwordError =  passwordError;
        }

        @Override
        public void apply(LoginView mvpView){
            mvpView.showError(emailError, passwordError);

            getCurrentState(mvpView).add(this);
        }
    }

    public class SuccessLoginCommand extends ViewCommand<LoginView> {
        SuccessLoginCommand() {
            // SkipStrategy here matches the annotation on LoginView.successLogin, so this command
            // is never kept for replay.
            super("successLogin", SkipStrategy.class);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.successLogin();

            getCurrentState(mvpView).add(this);
        }
    }
}
