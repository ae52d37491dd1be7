/*
 * Attaches three views from an inflated layout to a LearnerListFragment's fields and later
 * detaches them. The constructor looks up each view by id and expected type. unbind nulls those
 * fields and then drops the fragment, so each binding can be released only once.
 */
package com.zalranix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class LearnerListFragment_ViewBinding<T extends LearnerListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LearnerListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a ProgressBar; the quoted field
    // name goes into that error message.
    target.mLearnerListProgressBar = Utils.findRequiredViewAsType(source, R.id.learner_list_progress_bar, "field 'mLearnerListProgressBar'", ProgressBar.class);
    target.mLearnerListView = Utils.findRequiredViewAsType(source, R.id.learner_list_view, "field 'mLearnerListView'", ListView.class);
    target.mNoLearnersTextView = Utils.findRequiredViewAsType(source, R.id.learner_list_text_view_no_learners, "field 'mNoLearnersTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLearnerListProgressBar = null;
    target.mLearnerListView = null;
    target.mNoLearnersTextView = null;

    this.target = null;
  }
}
