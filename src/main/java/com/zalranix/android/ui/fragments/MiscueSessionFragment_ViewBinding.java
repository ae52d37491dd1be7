/*
 * Binds eleven widgets of a MiscueSessionFragment's session screen and releases them on unbind:
 * book text, two font buttons, a seek bar with its description, a notes field, and record, play
 * and pause controls. Each lookup checks both id and type, so construction throws if the layout
 * lacks any of them. unbind nulls every bound field and then the target, and may be called at most
 * once.
 */
package com.zalranix.android.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalranix.android.R;

public class MiscueSessionFragment_ViewBinding<T extends MiscueSessionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MiscueSessionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in order; if one throws, the fields assigned before it stay set on the
        // target while later ones are left untouched.
        target.mBookContent = Utils.findRequiredViewAsType(source, R.id.miscue_session_book_content_text_view, "field 'mBookContent'", TextView.class);
        target.mIncreaseFontButton = Utils.findRequiredViewAsType(source, R.id.miscue_session_increase_font_button, "field 'mIncreaseFontButton'", Button.class);
        target.mDecreaseFontButton = Utils.findRequiredViewAsType(source, R.id.miscue_session_decrease_font_button, "field 'mDecreaseFontButton'", Button.class);
        // The cast check accepts a SeekBar or any subclass; any other widget under this id makes
        // construction throw.
        target.mComprSliderSeekBar = Utils.findRequiredViewAsType(source, R.id.miscue_session_compr_slider_seek_bar, "field 'mComprSliderSeekBar'", SeekBar.class);
        target.mComprSliderDescription = Utils.findRequiredViewAsType(source, R.id.miscue_session_compr_slider_description_text_view, "field 'mComprSliderDescription'", TextView.class);
        target.mMiscueSessionNotes = Utils.findRequiredViewAsType(source, R.id.miscue_session_notes_edit_text, "field 'mMiscueSessionNotes'", EditText.class);
        target.mStartRecordButton = Utils.findRequiredViewAsType(source, R.id.miscue_session_record, "field 'mStartRecordButton'", Button.class);
        target.mStopRecordButton = Utils.findRequiredViewAsType(source, R.id.miscue_session_stop_record, "field 'mStopRecordButton'", Button.class);
        target.mStartPlayButton = Utils.findRequiredViewAsType(source, R.id.miscue_session_play, "field 'mStartPlayButton'", Button.class);
        target.mStopPlayButton = Utils.findRequiredViewAsType(source, R.id.miscue_session_stop_play, "field 'mStopPlayButton'", Button.class);
        target.mPauseButton = Utils.findRequiredViewAsType(source, R.id.miscue_session_pause, "field 'mPauseButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Null here means this binding was already released; throwing makes a repeated unbind
        // visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every widget field lets the fragment outlive its view without holding the old
        // widgets.
        target.mBookContent = null;
        target.mIncreaseFontButton = null;
        target.mDecreaseFontButton = null;
        target.mComprSliderSeekBar = null;
        target.mComprSliderDescription = null;
        target.mMiscueSessionNotes = null;
        target.mStartRecordButton = null;
        target.mStopRecordButton = null;
        target.mStartPlayButton = null;
        target.mStopPlayButton = null;
        target.mPauseButton = null;
        // Cleared last, after the fields, so the null check above catches any later call.
        this.target = null;
    }
}
