/*
 * Turns LogoutView calls into commands that are sent to attached views and queued for views that
 * attach later. Every command uses AddToEndStrategy, so each call is appended and none replaces an
 * earlier one. A newly attached view receives the whole sequence in call order: showError,
 * hideError, showError replays as three calls. The per-method flow and restoreState follow the
 * same pattern as the other view state classes.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import java.util.Set;

public class LogoutView$$State extends MvpViewState<LogoutView> implements LogoutView
{

    /**
     * Each call adds one entry here, because AddToEndStrategy leaves earlier entries in place.
     */
    private ViewCommands<LogoutView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LogoutView view, Set<ViewCommand<LogoutView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        // Replays, in call order, every queued command that is not yet in currentState.
        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void logout() 
    {
        LogoutCommand logoutCommand = new LogoutCommand();
        mViewCommands.beforeApply(logoutCommand);

        // beforeApply has already queued the command, so with no view attached it is kept for the
        // first view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogoutView view : mViews) {
            // The command is marked as applied first, so restoreState does not hand this view the
            // same command again.
            getCurrentState(view).add(logoutCommand);
            view.logout();
        }

        mViewCommands.afterApply(logoutCommand);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand logoutCommand = new ShowErrorCommand(message);
        mViewCommands.beforeApply(logoutCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogoutView view : mViews) {
            getCurrentState(view).add(logoutCommand);
            view.showError(message);
        }

        mViewCommands.afterApply(logoutCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand logoutCommand = new HideErrorCommand();
        mViewCommands.beforeApply(logoutCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogoutView view : mViews) {
            getCurrentState(view).add(logoutCommand);
            view.hideError();
        }

        mViewCommands.afterApply(logoutCommand);
    }

    public class LogoutCommand extends ViewCommand<LogoutView> {
        LogoutCommand() {
            // logout is also replayed to every later view, after any commands queued before it.
            super("logout", AddToEndStrategy.class);
        }

        @Override
        public void apply(LogoutView mvpView) {
            mvpView.logout();

            getCurrentState(mvpView).add(this);
        }
    }

    public class ShowErrorCommand extends ViewCommand<LogoutView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LogoutView mvpView) {
            mvpView.showError(message);

            getCurrentState(mvpView).add(this);
        }
    }

    public class HideErrorCommand extends ViewCommand<LogoutView> {
        HideErrorCommand() {
            super("hideError", AddToEndStrategy.class);
        }

        @Override
        public void apply(LogoutView mvpView) {
            mvpView.hideError();

            getCurrentState(mvpView).add(this);
        }
    }
}
