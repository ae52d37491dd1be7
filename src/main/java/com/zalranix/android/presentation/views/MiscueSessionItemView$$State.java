/*
 * Sends showMiscueSessionItem calls to attached views and queues each one as a command for replay.
 * The command uses AddToEndStrategy, so every call stays queued in order. A view that attaches
 * after three calls is handed all three sessions in the order they were shown, and restoreState
 * skips any that the view has already received.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.database.models.MiscueSession;

import java.util.Set;

public class MiscueSessionItemView$$State extends MvpViewState<MiscueSessionItemView> implements MiscueSessionItemView
{
    private ViewCommands<MiscueSessionItemView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(MiscueSessionItemView view, Set<ViewCommand<MiscueSessionItemView>> currentState)
    {
        if (mViewCommands.isEmpty())
        {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showMiscueSessionItem(MiscueSession miscueSession)
    {
        ShowMiscueSessionItemCommand showMiscueSessionItemCommand = new ShowMiscueSessionItemCommand(miscueSession);
        // The command is queued before the view check, so a session shown while no view is
        // attached is delivered when one attaches.
        mViewCommands.beforeApply(showMiscueSessionItemCommand);

        if (mViews == null || mViews.isEmpty())
        {
            return;
        }

        for (MiscueSessionItemView view : mViews)
        {
            getCurrentState(view).add(showMiscueSessionItemCommand);
            view.showMiscueSessionItem(miscueSession);
        }

        mViewCommands.afterApply(showMiscueSessionItemCommand);
    }

    public class ShowMiscueSessionItemCommand extends ViewCommand<MiscueSessionItemView>
    {
        public final MiscueSession miscueSession;

        ShowMiscueSessionItemCommand(MiscueSession miscueSession)
        {
            super("showMiscueSessionItem", AddToEndStrategy.class);
            // The session reference is kept for replay exactly as it was passed in.
            this.miscueSession = miscueSession;
        }

        @Override
        public void apply(MiscueSessionItemView miscueSessionItemView)
        {
            miscueSessionItemView.showMiscueSessionItem(miscueSession);

            getCurrentState(miscueSessionItemView).add(this);
        }
    }
}
