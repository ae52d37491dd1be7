/*
 * Forwards showLearners to each attached LearnerListView and queues the call, so restoreState can
 * replay it to views that missed it. Under AddToEndSingleStrategy each new call drops the
 * previously queued one, so a replay shows only the latest array. Commands are marked in the
 * view's applied set both on live delivery and on replay, which keeps a view from receiving the
 * same array twice.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.zalranix.android.presentation.models.Learner;

import java.util.Set;

public class LearnerListView$$State extends MvpViewState<LearnerListView> implements LearnerListView {
    private ViewCommands<LearnerListView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LearnerListView view, Set<ViewCommand<LearnerListView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showLearners(Learner[] learners) {
        LearnerListView$$State.ShowLearnersCommand showLearnersCommand = new LearnerListView$$State.ShowLearnersCommand(learners);
        // Queued first, so even with no view attached the array is kept for a later restore.
        mViewCommands.beforeApply(showLearnersCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LearnerListView view : mViews) {
            getCurrentState(view).add(showLearnersCommand);
            view.showLearners(learners);
        }

        mViewCommands.afterApply(showLearnersCommand);
    }

    public class ShowLearnersCommand extends ViewCommand<LearnerListView> {
        /**
         * The array reference is stored as passed; replay hands back that same array, including
         * any changes made to its elements since the call.
         */
        public final Learner[] learners;

        ShowLearnersCommand(Learner[] learners) {
            super("showLearners", AddToEndSingleStrategy.class);
            this.learners = learners;
        }

        @Override
        public void apply(LearnerListView view) {
            view.showLearners(learners);
            getCurrentState(view).add(this);
        }
    }

}
