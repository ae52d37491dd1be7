/*
 * Gives a BaseAdapter a Moxy delegate that hangs under the screen's delegate with the given child
 * id, and creates it in the constructor. Subclasses hand this delegate to their rows as the parent
 * of each row's own delegate.
 */
package com.zalranix.android.ui.adapters;

import android.widget.BaseAdapter;

import com.arellomobile.mvp.MvpDelegate;

/**
 * A list adapter whose rows keep their presenters under a child delegate of the screen's delegate,
 * tagged with childId.
 */
public abstract class MvpBaseAdapter extends BaseAdapter {
    private MvpDelegate<? extends MvpBaseAdapter> mMvpDelegate;
    private MvpDelegate<?> mParentDelegate;
    private String mChildId;

    public MvpBaseAdapter(MvpDelegate<?> parentDelegate, String childId) {
        mParentDelegate = parentDelegate;
        mChildId = childId;

        // Called from the constructor, so the delegate exists and is created before any row binds
        // under it.
        getMvpDelegate().onCreate();
    }

    public MvpDelegate getMvpDelegate() {
        // Lazy, because the constructor calls this before subclass fields exist. Later calls
        // return the same delegate.
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
            mMvpDelegate.setParentDelegate(mParentDelegate, mChildId);
        }
        return mMvpDelegate;
    }
}
