/*
 * Finds the eight child views of a session row, from the date header to the audio icon, and stores
 * them in the holder's fields. unbind sets all eight back to null and forgets the holder.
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

public class MiscueSessionListAdapter$MiscueSessionItemHolder_ViewBinding<T extends MiscueSessionListAdapter.MiscueSessionItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MiscueSessionListAdapter$MiscueSessionItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the inflated layout has no view with that id, construction
    // throws an exception that names the field.
    target.dateHeaderTextView = Utils.findRequiredViewAsType(source, R.id.item_session_date_header, "field 'dateHeaderTextView'", TextView.class);
    target.learnerImageView = Utils.findRequiredViewAsType(source, R.id.item_session_learner_image, "field 'learnerImageView'", ImageView.class);
    target.learnerDisplayNameTextView = Utils.findRequiredViewAsType(source, R.id.item_session_learner_display_name_text_view, "field 'learnerDisplayNameTextView'", TextView.class);
    target.bookTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_session_book_title_text_view, "field 'bookTitleTextView'", TextView.class);
    target.notUploadedTextView = Utils.findRequiredViewAsType(source, R.id.item_session_not_uploaded, "field 'notUploadedTextView'", TextView.class);
    target.classNameTextView = Utils.findRequiredViewAsType(source, R.id.item_session_class_name_text_view, "field 'classNameTextView'", TextView.class);
    target.sessionTimeTextView = Utils.findRequiredViewAsType(source, R.id.item_session_time_text_view, "field 'sessionTimeTextView'", TextView.class);
    target.audioRecordImageView = Utils.findRequiredViewAsType(source, R.id.item_session_audio_record_image, "field 'audioRecordImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws and the bindings are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateHeaderTextView = null;
    target.learnerImageView = null;
    target.learnerDisplayNameTextView = null;
    target.bookTitleTextView = null;
    target.notUploadedTextView = null;
    target.classNameTextView = null;
    target.sessionTimeTextView = null;
    target.audioRecordImageView = null;

    // Dropping the holder reference means this binding no longer keeps the holder or its views
    // reachable.
    this.target = null;
  }
}
