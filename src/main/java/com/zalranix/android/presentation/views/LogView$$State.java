/*
 * Sits between a presenter and every attached LogView. Each of its six methods builds a command,
 * queues it in mViewCommands, then calls the same method on each attached view, marking the
 * command as applied for that view. restoreState later replays the queued commands that a
 * reattached view has not yet received. Every command here uses AddToEndStrategy, so none drops an
 * earlier entry. The whole history of progress, error, message and data calls is replayed in
 * order.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.MiscueSession;

import java.util.List;
import java.util.Set;

public class LogView$$State extends MvpViewState<LogView> implements LogView {
    /**
     * Command history shared by all six forwarding methods; no command queued here removes an
     * earlier entry.
     */
    private ViewCommands<LogView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LogView view, Set<ViewCommand<LogView>> currentState) {
        // An empty queue has nothing to replay. Otherwise reapply delivers each queued command
        // that is missing from the view's currentState set.
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showError(String message) {
        LogView$$State.ShowErrorCommand showErrorCommand = new LogView$$State.ShowErrorCommand(message);
        // The command is queued before the view check, so an error raised while no view is
        // attached is shown on restore.
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogView view : mViews) {
            getCurrentState(view).add(showErrorCommand);
            view.showError(message);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void hideError() {
        LogView$$State.HideErrorCommand hideErrorCommand = new LogView$$State.HideErrorCommand();
        mViewCommands.beforeApply(hideErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogView view : mViews) {
            getCurrentState(view).add(hideErrorCommand);
            view.hideError();
        }

        mViewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showProgress() {
        LogView$$State.ShowProgressCommand showProgressCommand = new LogView$$State.ShowProgressCommand();
        // Because showProgress and hideProgress are both appended, the calls show, hide, show
        // replay as three calls in that order, and the restored view ends with progress shown.
        mViewCommands.beforeApply(showProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogView view : mViews) {
            getCurrentState(view).add(showProgressCommand);
            view.showProgress();
        }

        mViewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        LogView$$State.HideProgressCommand hideProgressCommand = new LogView$$State.HideProgressCommand();
        // Appended after any queued showProgress, so replay calls show then hide in the original
        // order.
        mViewCommands.beforeApply(hideProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogView view : mViews) {
            getCurrentState(view).add(hideProgressCommand);
            view.hideProgress();
        }

        mViewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showSentLogMessage() {
        // Appended like the rest, so a sent-log message queued earlier is shown again on each
        // restore of a view that has not yet received it.
        LogView$$State.ShowSentLogMessageCommand showSentLogMessageCommand = new LogView$$State.ShowSentLogMessageCommand();
        mViewCommands.beforeApply(showSentLogMessageCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogView view : mViews) {
            getCurrentState(view).add(showSentLogMessageCommand);
            view.showSentLogMessage();
        }

        mViewCommands.afterApply(showSentLogMessageCommand);
    }

    @Override
    public void setData(List<LogEntry> logEntryList, List<MiscueSession> miscueSessions) {
        LogView$$State.SetDataCommand setDataCommand = new LogView$$State.SetDataCommand(logEntryList, miscueSessions);
        // Both lists go into one command, so a replay restores entries and sessions together. Each
        // setData call adds another command, and a restore delivers all of them in order, the
        // latest pair last.
        mViewCommands.beforeApply(setDataCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogView view : mViews) {
            // Marking the command before the call keeps restoreState from delivering this data
            // twice to the same view.
            getCurrentState(view).add(setDataCommand);
            view.setData(logEntryList, miscueSessions);
        }

        // Skipped by the early return when no view is attached; the command is still queued from
        // beforeApply.
        mViewCommands.afterApply(setDataCommand);
    }

    /**
     * Stores both list references as passed, without copying, and passes them back unchanged on
     * replay.
     */
    public class SetDataCommand extends ViewCommand<LogView> {
        public final List<LogEntry> logEntries;
        public final List<MiscueSession> miscueSessions;

        SetDataCommand(List<LogEntry> logEntries, List<MiscueSession> miscueSessions) {
            super("setData", AddToEndStrategy.class);
            this.logEntries = logEntries;
            this.miscueSessions = miscueSessions;
        }

        /**
         * Replay path: it delivers the stored lists, then records the command for this view so
         * later replays skip it. As an inner class it uses the enclosing state's getCurrentState.
         */
        @Override
        public void apply(LogView view) {
            view.setData(logEntries, miscueSessions);
            getCurrentState(view).add(this);
        }
    }

    /**
     * Carries no data, so each queued instance simply repeats the message call on replay.
     */
    public class ShowSentLogMessageCommand extends ViewCommand<LogView> {
        ShowSentLogMessageCommand() {
            super("showSentLogMessage", AddToEndStrategy.class);
        }

        @Override
        public void apply(LogView view) {
            view.showSentLogMessage();
            getCurrentState(view).add(this);
        }
    }

    public class HideProgressCommand extends ViewCommand<LogView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(LogView view) {
            view.hideProgress();
            getCurrentState(view).add(this);
        }
    }

    public class ShowProgressCommand extends ViewCommand<LogView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndStrategy.class);
        }

        @Override
        public void apply(LogView view) {
            view.showProgress();
            getCurrentState(view).add(this);
        }
    }

    public class HideErrorCommand extends ViewCommand<LogView> {
        HideErrorCommand() {
            super("hideError", AddToEndStrategy.class);
        }

        @Override
        public void apply(LogView view) {
            view.hideError();
            getCurrentState(view).add(this);
        }
    }

    /**
     * Keeps the message text so a restored view shows the same error. A later hideError is
     * appended after it, so replay shows the error and then hides it.
     */
    public class ShowErrorCommand extends ViewCommand<LogView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LogView view) {
            view.showError(message);
            getCurrentState(view).add(this);
        }
    }

}
