/*
 * Connects a miscue type row's holder to its layout. The constructor finds the name text view and
 * the colour view in the row and stores them on the holder. unbind clears both fields and the
 * target.
 */
package com.zalranix.android.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class MiscueTypeListAdapter$MiscueTypeHolder_ViewBinding<T extends MiscueTypeListAdapter.MiscueTypeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MiscueTypeListAdapter$MiscueTypeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing from the
    // row layout or the view has the wrong type.
    target.miscueTypeName = Utils.findRequiredViewAsType(source, R.id.item_miscue_type_text_view_name, "field 'miscueTypeName'", TextView.class);
    target.miscueTypeColorView = Utils.findRequiredView(source, R.id.item_miscue_type_color_view, "field 'miscueTypeColorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.miscueTypeName = null;
    target.miscueTypeColorView = null;

    this.target = null;
  }
}
