/*
 * Stores each showMiscueTypes call as a command and forwards it to every attached view, so a view
 * that attaches later still receives the list. The call is marked in each view's current-state set
 * before it is delivered. restoreState replays stored commands, and a command's apply repeats that
 * marking so nothing is shown twice.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.zalranix.android.presentation.models.MiscueType;

import java.util.Iterator;
import java.util.Set;

public class MiscueTypeListView$$State extends MvpViewState<MiscueTypeListView> implements MiscueTypeListView {
    private ViewCommands<MiscueTypeListView> mViewCommands = new ViewCommands();

    public MiscueTypeListView$$State() {
    }

    /**
     * Returns at once when no call has been stored. Otherwise the view's set of received commands
     * lets reapply skip what that view already has.
     */
    public void restoreState(MiscueTypeListView view, Set<ViewCommand<MiscueTypeListView>> currentState) {
        if(this.mViewCommands.isEmpty()) {
            return;
        }
        this.mViewCommands.reapply(view, currentState);
    }

    /**
     * The command holds the same array reference the caller passed, because this code makes no
     * copy. It is queued even when no view is attached.
     */
    public void showMiscueTypes(MiscueType[] miscueTypes) {
        MiscueTypeListView$$State.ShowMiscueTypesCommand command = new MiscueTypeListView$$State.ShowMiscueTypesCommand(miscueTypes);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueTypeListView view = (MiscueTypeListView)iterator.next();
                this.getCurrentState(view).add(command);
                view.showMiscueTypes(miscueTypes);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    /**
     * Under AddToEndSingleStrategy a newer list replaces the stored one, so a replay shows only
     * the latest list and not each one in turn.
     */
    public class ShowMiscueTypesCommand extends ViewCommand<MiscueTypeListView> {
        public final MiscueType[] miscueTypes;

        ShowMiscueTypesCommand(MiscueType[] miscueTypes) {
            super("showMiscueTypes", AddToEndSingleStrategy.class);
            this.miscueTypes = miscueTypes;
        }

        public void apply(MiscueTypeListView mvpView) {
            mvpView.showMiscueTypes(this.miscueTypes);
            MiscueTypeListView$$State.this.getCurrentState(mvpView).add(this);
        }
    }
}
