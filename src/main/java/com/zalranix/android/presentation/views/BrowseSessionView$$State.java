/*
 * Sits between a presenter and every attached BrowseSessionView. Each call is wrapped in a
 * command, queued in mViewCommands, and then forwarded to each attached view. The per-view sets
 * returned by getCurrentState record which commands a view already has, so restoreState replays
 * only the ones that view missed. Every command here uses AddToEndSingleStrategy, so the queue
 * keeps only the latest command of each kind, in the order those commands last arrived.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.zalranix.android.database.models.MiscueSession;

import java.util.List;
import java.util.Set;

public class BrowseSessionView$$State extends MvpViewState<BrowseSessionView> implements BrowseSessionView {
    /**
     * Queue that restoreState replays. All five forwarding methods share it, and each command's
     * strategy decides what stays in it.
     */
    private ViewCommands<BrowseSessionView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BrowseSessionView view, Set<ViewCommand<BrowseSessionView>> currentState) {
        // An empty queue has nothing to replay. Otherwise reapply delivers each queued command
        // that is not already in the view's currentState set.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showSessions(List<MiscueSession> sessions) {
        BrowseSessionView$$State.ShowSessionsCommand showSessionsCommand = new BrowseSessionView$$State.ShowSessionsCommand(sessions);
        // The command is queued before delivery, so when no view is attached the method returns
        // below and this queued command is what a later restoreState shows. Under
        // AddToEndSingleStrategy an earlier showSessions command is dropped, so only the newest
        // list is replayed.
        mViewCommands.beforeApply(showSessionsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BrowseSessionView view : mViews) {
            // The command is marked as applied for this view before the call, so a restoreState
            // for the same view does not deliver the list a second time.
            getCurrentState(view).add(showSessionsCommand);
            view.showSessions(sessions);
        }

        // Reached only when at least one view was attached; it lets the command's strategy act
        // after delivery.
        mViewCommands.afterApply(showSessionsCommand);
    }

    @Override
    public void showListProgress() {
        BrowseSessionView$$State.ShowListProgressCommand showListProgressCommand = new BrowseSessionView$$State.ShowListProgressCommand();
        // Example of the one-per-kind rule: the calls showListProgress, hideListProgress,
        // showListProgress leave the queue as hideListProgress then showListProgress, so a
        // restored view ends with the progress shown.
        mViewCommands.beforeApply(showListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BrowseSessionView view : mViews) {
            getCurrentState(view).add(showListProgressCommand);
            view.showListProgress();
        }

        mViewCommands.afterApply(showListProgressCommand);
    }

    @Override
    public void hideListProgress() {
        BrowseSessionView$$State.HideListProgressCommand hideListProgressCommand = new BrowseSessionView$$State.HideListProgressCommand();
        mViewCommands.beforeApply(hideListProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BrowseSessionView view : mViews) {
            getCurrentState(view).add(hideListProgressCommand);
            view.hideListProgress();
        }

        mViewCommands.afterApply(hideListProgressCommand);
    }

    @Override
    public void showError(String message) {
        // The message string travels inside the command so it can be shown again on replay. A
        // newer showError replaces the older one in the queue, but hideError is a separate kind,
        // so both can be queued at once.
        BrowseSessionView$$State.ShowErrorCommand showErrorCommand = new BrowseSessionView$$State.ShowErrorCommand(message);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BrowseSessionView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError() {
        BrowseSessionView$$State.HideErrorCommand hideErrorCommand = new BrowseSessionView$$State.HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (BrowseSessionView view : mViews) {
            getCurrentState(view).add(hideErrorCommand);
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    /**
     * Stores the list reference exactly as passed to showSessions, without copying, and hands that
     * same list back to the view on replay.
     */
    public class ShowSessionsCommand extends ViewCommand<BrowseSessionView> {
        public final List<MiscueSession> sessions;

        ShowSessionsCommand(List<MiscueSession> sessions) {
            super("showSessions", AddToEndSingleStrategy.class);
            this.sessions = sessions;
        }

        /**
         * Replay path: it delivers the stored list, then records the command in the view's applied
         * set so a further replay skips it. As a non-static inner class it reaches the enclosing
         * state's getCurrentState.
         */
        @Override
        public void apply(BrowseSessionView view) {
            view.showSessions(sessions);
            getCurrentState(view).add(this);
        }
    }

    /**
     * Carries no data; replaying it only calls showListProgress again.
     */
    public class ShowListProgressCommand extends ViewCommand<BrowseSessionView> {
        ShowListProgressCommand() {
            super("showListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BrowseSessionView view) {
            view.showListProgress();
            getCurrentState(view).add(this);
        }
    }

    public class HideListProgressCommand extends ViewCommand<BrowseSessionView> {
        HideListProgressCommand() {
            super("hideListProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BrowseSessionView view) {
            view.hideListProgress();
            getCurrentState(view).add(this);
        }
    }

    public class ShowErrorCommand extends ViewCommand<BrowseSessionView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BrowseSessionView view) {
            view.showError(message);
            getCurrentState(view).add(this);
        }
    }

    /**
     * Carries no data; under the one-per-kind rule at most one hideError command is queued at a
     * time.
     */
    public class HideErrorCommand extends ViewCommand<BrowseSessionView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BrowseSessionView view) {
            view.hideError();
            getCurrentState(view).add(this);
        }
    }

}
