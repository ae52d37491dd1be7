/*
 * Contract for a screen that shows an array of learners; the annotation makes a replay deliver
 * only the most recent array.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.zalranix.android.presentation.models.Learner;

@StateStrategyType(value = AddToEndSingleStrategy.class)
public interface LearnerListView extends MvpView {
    void showLearners(Learner[] learners);
}
