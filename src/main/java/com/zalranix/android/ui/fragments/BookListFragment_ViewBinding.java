/*
 * Binds the four views BookListFragment marks with @BindView, looking each one up by id under the
 * given root view, and clears them on unbind. The constructor fails if any id is missing or has
 * the wrong type.
 */
package com.zalranix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class BookListFragment_ViewBinding<T extends BookListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BookListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view is missing or not of the given class; the quoted field name appears
        // in that error message.
        target.mBookListProgressBar = Utils.findRequiredViewAsType(source, R.id.list_progress_bar, "field 'mBookListProgressBar'", ProgressBar.class);
        target.mBookListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mBookListView'", ListView.class);
        target.mNoBooksTextView = Utils.findRequiredViewAsType(source, R.id.list_text_view_no_items, "field 'mNoBooksTextView'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBookListProgressBar = null;
        target.mBookListView = null;
        target.mNoBooksTextView = null;
        target.mSwipeRefreshLayout = null;

        // Clearing target marks this binding as spent.
        this.target = null;
    }
}
