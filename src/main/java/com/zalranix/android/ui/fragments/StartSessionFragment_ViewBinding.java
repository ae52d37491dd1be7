/*
 * Binds StartSessionFragment's progress bar, list, empty-list text and swipe-refresh layout from
 * the inflated list layout, and nulls them on unbind. The ids are the generic list ones, so any
 * layout used with this fragment must contain all four, each with a matching widget type, or
 * construction throws. unbind works once; after it the binding drops the fragment, and a repeat
 * call throws.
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

public class StartSessionFragment_ViewBinding<T extends StartSessionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StartSessionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mClassesProgressBar = Utils.findRequiredViewAsType(source, R.id.list_progress_bar, "field 'mClassesProgressBar'", ProgressBar.class);
    target.mClassesListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mClassesListView'", ListView.class);
    target.mNoClassesTextView = Utils.findRequiredViewAsType(source, R.id.list_text_view_no_items, "field 'mNoClassesTextView'", TextView.class);
    // Must be the support-library SwipeRefreshLayout or a subclass; any other widget under this id
    // fails the type check.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClassesProgressBar = null;
    target.mClassesListView = null;
    target.mNoClassesTextView = null;
    target.mSwipeRefreshLayout = null;

    // Dropped last, so the guard above sees null on any later call.
    this.target = null;
  }
}
