/*
 * Holds one MiscueSession for a log view. The first setMiscueSession call stores it and calls
 * showLogSession; every later call returns early, so the first session stays shown.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.views.LogMiscueSessionView;

@InjectViewState
public class LogMiscueSessionPresenter extends BasePresenter<LogMiscueSessionView> {
    private MiscueSession mMiscueSession;
    private boolean mIsInitialized = false;


    public void setMiscueSession(MiscueSession miscueSession) {
        // Because the flag is never cleared, passing a different session later has no effect on
        // the view.
        if (mIsInitialized) {
            return;
        }

        mIsInitialized = true;
        mMiscueSession = miscueSession;

        getViewState().showLogSession(mMiscueSession);
    }
}
