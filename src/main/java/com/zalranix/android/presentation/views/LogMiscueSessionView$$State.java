/*
 * Forwards showLogSession to each attached LogMiscueSessionView and queues the call for
 * restoreState. AddToEndStrategy keeps every call, so a view restored after two calls receives
 * both sessions in order. Each view's applied set from getCurrentState is updated both when the
 * call is delivered live and when it is replayed, so no view gets the same command twice.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.database.models.MiscueSession;

import java.util.Set;

public class LogMiscueSessionView$$State extends MvpViewState<LogMiscueSessionView> implements LogMiscueSessionView {
    private ViewCommands<LogMiscueSessionView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LogMiscueSessionView view, Set<ViewCommand<LogMiscueSessionView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showLogSession(MiscueSession miscueSession) {
        LogMiscueSessionView$$State.ShowLogSessionCommand showLogSessionCommand = new LogMiscueSessionView$$State.ShowLogSessionCommand(miscueSession);
        // Queuing happens before the attached-view check, so a session sent while no view is
        // attached is still shown on the next restore.
        mViewCommands.beforeApply(showLogSessionCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LogMiscueSessionView view : mViews) {
            getCurrentState(view).add(showLogSessionCommand);
            view.showLogSession(miscueSession);
        }

        mViewCommands.afterApply(showLogSessionCommand);
    }

    public class ShowLogSessionCommand extends ViewCommand<LogMiscueSessionView> {
        /**
         * Holds the session reference as given and passes it back unchanged on replay.
         */
        public final MiscueSession miscueSession;

        ShowLogSessionCommand(MiscueSession miscueSession) {
            super("showLogSession", AddToEndStrategy.class);
            this.miscueSession = miscueSession;
        }

        @Override
        public void apply(LogMiscueSessionView view) {
            view.showLogSession(miscueSession);
            getCurrentState(view).add(this);
        }
    }

}
