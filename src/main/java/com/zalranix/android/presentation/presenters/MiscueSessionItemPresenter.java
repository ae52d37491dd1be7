/*
 * Shows one MiscueSession in an item view. setSession has no once-only guard, so each call
 * replaces the stored session and sends it to the view again.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.views.MiscueSessionItemView;

@InjectViewState
public class MiscueSessionItemPresenter extends MvpPresenter<MiscueSessionItemView> {
    private MiscueSession mMiscueSession;
    private boolean mIsInitialized = false;


    public void setSession(MiscueSession miscueSession) {
        mMiscueSession = miscueSession;

        getViewState().showMiscueSessionItem(mMiscueSession);
    }
}
