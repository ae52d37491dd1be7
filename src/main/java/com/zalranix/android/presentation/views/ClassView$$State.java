/*
 * Forwards showClass from a presenter to each attached ClassView and queues the call in
 * mViewCommands, so restoreState can replay it to a view that missed it. The command uses
 * AddToEndStrategy, so every showClass call stays queued. A restored view receives them all in
 * call order, with the latest class delivered last.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.GroupClass;

import java.util.Set;

public class ClassView$$State extends MvpViewState<ClassView> implements ClassView {
    private ViewCommands<ClassView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(ClassView view, Set<ViewCommand<ClassView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showClass(GroupClass groupClass) {
        ClassView$$State.ShowClassCommand showClassCommand = new ClassView$$State.ShowClassCommand(groupClass);
        // The command is queued even when no view is attached; the early return below then leaves
        // it for restoreState.
        mViewCommands.beforeApply(showClassCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ClassView view : mViews) {
            // Recorded as applied before the call so that a replay does not repeat it for this
            // view.
            getCurrentState(view).add(showClassCommand);
            view.showClass(groupClass);
        }

        mViewCommands.afterApply(showClassCommand);
    }

    public class ShowClassCommand extends ViewCommand<ClassView> {
        public final GroupClass groupClass;

        ShowClassCommand(GroupClass groupClass) {
            super("showClass", AddToEndStrategy.class);
            this.groupClass = groupClass;
        }

        @Override
        public void apply(ClassView view) {
            view.showClass(groupClass);
            getCurrentState(view).add(this);
        }
    }

}
