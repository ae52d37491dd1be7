/*
 * Forwards showLogEntry to each attached LogEntryView and keeps every call in mViewCommands for
 * restoreState. Because the command uses AddToEndStrategy, nothing is dropped, so three calls
 * replay as three deliveries in the same order, the last entry arriving last.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.database.models.LogEntry;

import java.util.Set;

public class LogEntryView$$State extends MvpViewState<LogEntryView> implements LogEntryView {
    private ViewCommands<LogEntryView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LogEntryView view, Set<ViewCommand<LogEntryView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showLogEntry(LogEntry logEntry) {
        LogEntryView$$State.ShowLogEntryCommand showLogEntryCommand = new LogEntryView$$State.ShowLogEntryCommand(logEntry);
        // Queued first; with no view attached the early return leaves the command waiting for
        // restoreState.
        mViewCommands.beforeApply(showLogEntryCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogEntryView view : mViews) {
            getCurrentState(view).add(showLogEntryCommand);
            view.showLogEntry(logEntry);
        }

        mViewCommands.afterApply(showLogEntryCommand);
    }

    public class ShowLogEntryCommand extends ViewCommand<LogEntryView> {
        public final LogEntry logEntry;

        ShowLogEntryCommand(LogEntry logEntry) {
            super("showLogEntry", AddToEndStrategy.class);
            this.logEntry = logEntry;
        }

        @Override
        public void apply(LogEntryView view) {
            // Replay delivers the stored entry, then adds the command to this view's applied set
            // so it is not delivered again.
            view.showLogEntry(logEntry);
            getCurrentState(view).add(this);
        }
    }

}
