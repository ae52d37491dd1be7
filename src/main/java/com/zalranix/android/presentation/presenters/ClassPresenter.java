/*
 * Shows one group class in its view; it extends MvpPresenter directly rather than BasePresenter.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.views.ClassView;

@InjectViewState
public class ClassPresenter extends MvpPresenter<ClassView> {
    private boolean mIsInitialized = false;
    private GroupClass mGroupClass;

    public void setClass(GroupClass groupClass) {
        // Only the first setClass call is applied; mIsInitialized is never cleared, so later
        // classes are ignored.
        if (mIsInitialized) {
            return;
        } else {
            mIsInitialized = true;

            mGroupClass = groupClass;
            getViewState().showClass(mGroupClass);
        }
    }

}
