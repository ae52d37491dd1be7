/*
 * Keeps one Learner and pushes it to the view state. Only the first setLearner call has any
 * effect; later calls return at once, so the first learner stays shown.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.zalranix.android.presentation.models.Learner;
import com.zalranix.android.presentation.views.LearnerView;

@InjectViewState
public class LearnerPresenter extends MvpPresenter<LearnerView> {
    /**
     * Becomes true on the first setLearner call and is never reset, which makes the guard below
     * one-shot.
     */
    private boolean mIsInitialized = false;
    private Learner mLearner;


    public void setLearner(Learner learner) {
        if (mIsInitialized) {
            return;
        }
        mIsInitialized = true;
        mLearner = learner;

        getViewState().showLearner(learner);
    }
}
