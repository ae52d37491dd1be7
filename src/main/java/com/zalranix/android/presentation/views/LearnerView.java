/*
 * Contract for a screen that displays a single learner supplied by a presenter.
 */
package com.zalranix.android.presentation.views;

import com.arellomobile.mvp.MvpView;
import com.zalranix.android.presentation.models.Learner;

public interface LearnerView extends MvpView {
    void showLearner(Learner learner);
}
