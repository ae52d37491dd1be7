/*
 * Holds one miscue type and shows it: the first setMiscueType call stores the value and pushes it
 * to the view, and later calls are ignored.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.zalranix.android.presentation.models.MiscueType;
import com.zalranix.android.presentation.views.MiscueTypeView;

/**
 * Presenter for miscue type screen
 */

@InjectViewState
public class MiscueTypePresenter extends MvpPresenter<MiscueTypeView> {

    private boolean mIsInitialized = false;
    private MiscueType mMiscueType;

    /**
     * Setting miscue type to presenter
     * @param miscueType
     */
    public void setMiscueType(MiscueType miscueType) {

        // Only the first call counts: a second call with a different type leaves both the field
        // and the view unchanged.
        if (mIsInitialized) {
            return;
        }
        mIsInitialized = true;

        mMiscueType = miscueType;
        getViewState().showMiscueType(mMiscueType);
    }
}
