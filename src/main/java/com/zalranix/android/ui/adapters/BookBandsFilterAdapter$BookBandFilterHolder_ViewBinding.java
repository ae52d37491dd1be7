/*
 * Looks up the title text, the selection check box and the expand icon in a row view by id, and
 * stores them in the holder's fields. Utils.findRequiredViewAsType fails when a view is missing or
 * has another type, and the message names the field. The holder's constructor triggers this
 * binding through ButterKnife.bind. unbind nulls the three fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.zalranix.android.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class BookBandsFilterAdapter$BookBandFilterHolder_ViewBinding<T extends com.zalranix.android.ui.adapters.BookBandsFilterAdapter.BookBandFilterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BookBandsFilterAdapter$BookBandFilterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_book_band_filter_title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mSelectedCheck = Utils.findRequiredViewAsType(source, R.id.item_book_band_filter_selected_check, "field 'mSelectedCheck'", CheckBox.class);
    target.mExpandImage = Utils.findRequiredViewAsType(source, R.id.item_book_band_filter_expand_icon, "field 'mExpandImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mSelectedCheck = null;
    target.mExpandImage = null;

    this.target = null;
  }
}
