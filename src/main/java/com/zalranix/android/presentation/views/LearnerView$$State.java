/*
 * Forwards showLearner to each attached LearnerView and queues the call, so restoreState can
 * replay it to a view that has not received it. With AddToEndStrategy every call stays in the
 * queue, so a restored view gets each learner in the order sent, with the newest delivered last.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.zalranix.android.presentation.models.Learner;

import java.util.Set;

public class LearnerView$$State extends MvpViewState<LearnerView> implements LearnerView {
    private ViewCommands<LearnerView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(LearnerView view, Set<ViewCommand<LearnerView>> currentState) {
        if (mViewCommands.isEmpty()) {
            return;
        }

        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void showLearner(Learner learner) {
        LearnerView$$State.ShowLearnerCommand showLearnerCommand = new LearnerView$$State.ShowLearnerCommand(learner);
        // Queued before the attached-view check, so a call made while no view is attached still
        // reaches the next restored view.
        mViewCommands.beforeApply(showLearnerCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (LearnerView view : mViews) {
            getCurrentState(view).add(showLearnerCommand);
            // Marked as applied just before delivery so reapply skips it for this view.
            view.showLearner(learner);
        }

        mViewCommands.afterApply(showLearnerCommand);
    }

    public class ShowLearnerCommand extends ViewCommand<LearnerView> {
        public final Learner learner;

        ShowLearnerCommand(Learner learner) {
            super("showLearner", AddToEndStrategy.class);
            this.learner = learner;
        }

        @Override
        public void apply(LearnerView view) {
            view.showLearner(learner);
            getCurrentState(view).add(this);
        }
    }

}
