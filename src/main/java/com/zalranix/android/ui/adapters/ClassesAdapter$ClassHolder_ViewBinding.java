/*
 * Finds the avatar image and the name text of a class row by id and stores them in the holder.
 * unbind clears both fields again, so the holder no longer refers to the views.
 */
package com.zalranix.android.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ClassesAdapter$ClassHolder_ViewBinding<T extends ClassesAdapter.ClassHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassesAdapter$ClassHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing from the layout or the view
    // has another type.
    target.classImageView = Utils.findRequiredViewAsType(source, R.id.item_class_image, "field 'classImageView'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.item_class_text_view_name, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classImageView = null;
    target.nameTextView = null;

    this.target = null;
  }
}
