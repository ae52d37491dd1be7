/*
 * Shows an array of learners and, when one is picked, saves it as the current learner and opens
 * the book screen through the router.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.Learner;
import com.zalranix.android.presentation.views.LearnerListView;
import com.zalranix.android.ui.Screens;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class LearnerListPresenter extends BasePresenter<LearnerListView> {
    private static final String TAG = "LearnerListPresenter";

    private boolean mIsInitialized = false;
    private Learner[] mLearners;

    private Router router;

    public LearnerListPresenter(Router router) {
        EskimosApp.getAppComponent().inject(this);
        this.router = router;
    }

    public void setLearners(Learner[] learners) {
        // Only the first array is shown; later calls return early because mIsInitialized stays
        // true, and the array reference is stored as given.
        if (mIsInitialized) {
            return;
        } else {
            mIsInitialized = true;

            mLearners = learners;
            getViewState().showLearners(mLearners);
        }
    }

    public void onBackPressed() {
        router.exit();
    }

    public void onLearnerSelection(Learner learner) {
        // The learner is saved before navigating, so it is already stored when the book screen
        // opens.
        MiscueSessionUtils.saveCurrentLearner(learner);
        router.navigateTo(Screens.BOOKS_SCREEN);
    }
}
