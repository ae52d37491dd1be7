/*
 * Connects the filter fragment to its layout. The constructor finds the bands and topics
 * RecyclerViews in the view and stores them on the fragment. unbind nulls both fields and the
 * target.
 */
package com.zalranix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class BookListFilterFragment_ViewBinding<T extends BookListFilterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BookListFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing or the view
    // is not a RecyclerView.
    target.mBookBandsRecyclerView = Utils.findRequiredViewAsType(source, R.id.book_bands_recycler_view, "field 'mBookBandsRecyclerView'", RecyclerView.class);
    target.mBookTopicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.book_topics_recycler_view, "field 'mBookTopicsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBookBandsRecyclerView = null;
    target.mBookTopicsRecyclerView = null;

    this.target = null;
  }
}
