/*
 * Finds the name label and portrait image inside an inflated learner row and stores them in the
 * holder's fields; unbind sets both back to null and forgets the holder.
 */
package com.zalranix.android.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class LearnerListAdapter$LearnerHolder_ViewBinding<T extends LearnerListAdapter.LearnerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LearnerListAdapter$LearnerHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout has no view with that id.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_learner_text_view_name, "field 'nameTextView'", TextView.class);
    target.learnerImageView = Utils.findRequiredViewAsType(source, R.id.item_learner_image, "field 'learnerImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so the bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.learnerImageView = null;

    this.target = null;
  }
}
