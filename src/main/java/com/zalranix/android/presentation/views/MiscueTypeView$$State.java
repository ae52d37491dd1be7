/*
 * Stores each showMiscueType call as a command and forwards it to every attached view, marking it
 * in each view's current-state set first. A view attaching later gets the stored calls through
 * restoreState, which skips any call already in that view's set.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.MiscueType;

import java.util.Iterator;
import java.util.Set;

public class MiscueTypeView$$State extends MvpViewState<MiscueTypeView> implements MiscueTypeView {
    private ViewCommands<MiscueTypeView> mViewCommands = new ViewCommands();

    public MiscueTypeView$$State() {
    }

    /**
     * Returns early when nothing was stored. Otherwise reapply uses the view's current-state set
     * to avoid repeating a call on that view.
     */
    public void restoreState(MiscueTypeView view, Set<ViewCommand<MiscueTypeView>> currentState) {
        if(this.mViewCommands.isEmpty()) {
            return;
        }
        this.mViewCommands.reapply(view, currentState);
    }

    /**
     * Queued before the view check, so the miscue type is kept even when no view is attached.
     */
    public void showMiscueType(MiscueType miscueType) {
        MiscueTypeView$$State.ShowMiscueTypeCommand command = new MiscueTypeView$$State.ShowMiscueTypeCommand(miscueType);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                MiscueTypeView view = (MiscueTypeView)iterator.next();
                this.getCurrentState(view).add(command);
                view.showMiscueType(miscueType);
            }

            this.mViewCommands.afterApply(command);
        }

    }

    public class ShowMiscueTypeCommand extends ViewCommand<MiscueTypeView> {
        public final MiscueType miscueType;

        ShowMiscueTypeCommand(MiscueType miscueType) {
            // AddToEndStrategy keeps every call rather than only the newest. A replay therefore
            // repeats each showMiscueType in the order it was made, and the last one is what the
            // view shows at the end.
            super("showMiscueType", AddToEndStrategy.class);
            this.miscueType = miscueType;
        }

        public void apply(MiscueTypeView mvpView) {
            mvpView.showMiscueType(this.miscueType);
            MiscueTypeView$$State.this.getCurrentState(mvpView).add(this);
        }
    }
}
