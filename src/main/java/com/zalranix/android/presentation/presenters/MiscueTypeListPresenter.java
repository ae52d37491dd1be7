package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.models.MiscueType;
import com.zalranix.android.presentation.views.MiscueTypeListView;

/**
 * Presenter for miscue type list screen
 */

@InjectViewState
public class MiscueTypeListPresenter extends BasePresenter<MiscueTypeListView> {

    private final static String TAG = "MiscueTypeListPresenter";

    /**
     * The flag makes setMiscueTypes act only once, so a view that is recreated keeps the first
     * array it was given.
     */
    private boolean mIsInitialized = false;
    private MiscueType[] mMiscueTypes;

    /**
     * The component must exist before this presenter is built, or inject(this) cannot run.
     */
    public MiscueTypeListPresenter() {
        super();

        // AppComponent is created before
        EskimosApp.getAppComponent().inject(this);
    }


    /**
     * Setting miscues type to presenter
     * @param miscueTypes
     */
    public void setMiscueTypes(MiscueType[] miscueTypes) {
        if (mIsInitialized) {
            return;
        }
        mIsInitialized = true;

        mMiscueTypes = miscueTypes;
        getViewState().showMiscueTypes(mMiscueTypes);
    }


    /**
     * Event on selecting miscue type
     * @param miscueType
     */
    public void onMiscueTypeSelection(MiscueType miscueType) {
    }
}
