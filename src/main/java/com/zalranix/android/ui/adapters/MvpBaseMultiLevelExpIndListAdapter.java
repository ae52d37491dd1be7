/*
 * Gives the expandable, indented list adapter a Moxy delegate under the screen's delegate, keyed
 * by childId. The delegate is created in the constructor, so rows can attach their own delegates
 * as children of it.
 */
package com.zalranix.android.ui.adapters;

import com.arellomobile.mvp.MvpDelegate;
import com.oissela.software.multilevelexpindlistview.MultiLevelExpIndListAdapter;

/**
 * MvpBaseAdapter's delegate handling over an expandable, indented RecyclerView list.
 */
public abstract class MvpBaseMultiLevelExpIndListAdapter extends MultiLevelExpIndListAdapter {
    private MvpDelegate<? extends MvpBaseMultiLevelExpIndListAdapter> mMvpDelegate;
    private MvpDelegate<?> mParentDelegate;
    private String mChildId;

    public MvpBaseMultiLevelExpIndListAdapter(MvpDelegate<?> parentDelegate, String childId) {
        mParentDelegate = parentDelegate;
        mChildId = childId;

        // Creating the delegate here means it is ready before the first item is bound.
        getMvpDelegate().onCreate();
    }

    public MvpDelegate getMvpDelegate() {
        // Built on first use and kept, so the constructor's call and every later call share one
        // delegate.
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
            mMvpDelegate.setParentDelegate(mParentDelegate, mChildId);
        }
        return mMvpDelegate;
    }
}
