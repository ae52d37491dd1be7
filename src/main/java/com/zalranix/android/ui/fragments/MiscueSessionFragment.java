/*
 * Drives one reading-assessment screen. The book text is split into per-word TouchableSpans, and
 * tapping a word opens dialogs that either tag it with a miscue type (color, tooltip, optional
 * note) or remove the tag. The Save item collects every highlighted span into Miscue objects and
 * sends them to MiscueSessionPresenter. The presenter is built in provideMiscueSessionPresenter
 * from the optional session id argument and calls back through MiscueSessionView methods such as
 * showData, showError and the recording and playback callbacks. Buttons, the notes field and the
 * comprehension slider forward user actions and change marks to it. Views are bound in
 * onViewCreated and dialogs are built in onActivityCreated, and presenter callbacks use both
 * without null checks.
 */
package com.zalranix.android.ui.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.zalranix.android.R;
import com.zalranix.android.database.models.Miscue;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.ComprehensionSlider;
import com.zalranix.android.presentation.models.MiscueType;
import com.zalranix.android.presentation.presenters.MiscueSessionPresenter;
import com.zalranix.android.presentation.presenters.MiscueTypeListPresenter;
import com.zalranix.android.presentation.views.MiscueSessionView;
import com.zalranix.android.presentation.views.MiscueTypeListView;
import com.zalranix.android.ui.adapters.MiscueTypeListAdapter;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;
import com.zalranix.android.ui.common.WordClickListener;
import com.zalranix.android.ui.views.LinkTouchMovementMethod;
import com.zalranix.android.ui.views.TouchableSpan;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MiscueSessionFragment extends MvpAppCompatFragment implements MiscueSessionView, MiscueTypeListView, BackButtonListener, WordClickListener {
    private static final String TAG = "MiscueSessionFragment";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts when a
     * result carries this same value.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    private boolean permissionToRecordAccepted = false;
    /**
     * Permissions asked for when Record is tapped without microphone access; the array holds only
     * audio recording.
     */
    private String[] permissions = { Manifest.permission.RECORD_AUDIO };

    /**
     * The generated binder fills this package-visible field with the presenter it gets from
     * provideMiscueSessionPresenter.
     */
    @InjectPresenter
    MiscueSessionPresenter mMiscueSessionPresenter;

    /**
     * Built in initMiscueTypeDialogs and shared with the selector dialog, whose click handler
     * reads the chosen type back through getItem.
     */
    MiscueTypeListAdapter mMiscueTypeListAdapter;

    @BindView(R.id.miscue_session_book_content_text_view)
    TextView mBookContent;

    @BindView(R.id.miscue_session_decrease_font_button)
    Button mDecreaseFontButton;

    @BindView(R.id.miscue_session_increase_font_button)
    Button mIncreaseFontButton;

    @BindView(R.id.miscue_session_compr_slider_seek_bar)
    SeekBar mComprSliderSeekBar;

    @BindView(R.id.miscue_session_compr_slider_description_text_view)
    TextView mComprSliderDescription;

    @BindView(R.id.miscue_session_notes_edit_text)
    EditText mMiscueSessionNotes;

    @BindView(R.id.miscue_session_record)
    Button mStartRecordButton;

    @BindView(R.id.miscue_session_stop_record)
    Button mStopRecordButton;

    @BindView(R.id.miscue_session_play)
    Button mStartPlayButton;

    @BindView(R.id.miscue_session_stop_play)
    Button mStopPlayButton;

    @BindView(R.id.miscue_session_pause)
    Button mPauseButton;

    /**
     * The word span the open dialog acts on. OnWordClicked sets it, and the selector, note and
     * delete handlers read it, so those dialogs must only open after a word click.
     */
    private TouchableSpan mSelectedWordSpan;

    private android.support.v7.app.AlertDialog mMiscueTypeNoteDialog;
    private View mMiscueTypeNoteDialogView;
    private android.support.v7.app.AlertDialog mMiscueTypeSelectorDialog;
    private android.support.v7.app.AlertDialog mMiscueTypeDeleteDialog;
    private ProgressDialog mProgressDialog;
    private AlertDialog mErrorDialog;
    private AlertDialog mSaveWarningDialog;

    /**
     * Type picked in the selector; the note dialog's Save handler reads it later to build the
     * tooltip and color.
     */
    MiscueType mSelectedMiscueType;

    /**
     * Session passed to the four-argument showData; the three-argument overload stores null here.
     */
    private MiscueSession mMiscueSession;

    private Toolbar toolbar;

    /**
     * Bundle key for the session id; getInstance writes it and provideMiscueSessionPresenter reads
     * it.
     */
    private static final String EXTRA_MISCUE_SESSION_ID = "extra_miscue_session_id";

    @ProvidePresenter
    MiscueSessionPresenter provideMiscueSessionPresenter() {
        // The hosting activity must implement RouterProvider, or this cast throws
        // ClassCastException.
        MiscueSessionPresenter miscueSessionPresenter = new MiscueSessionPresenter(((RouterProvider)getActivity()).getRouter());
        Bundle args = getArguments();
        // With no arguments, or an empty bundle, the presenter is set up for a new session through
        // setData().
        if (args != null && args.size() > 0) {
            Object id = args.getLong(EXTRA_MISCUE_SESSION_ID);
            if ((id != null) && (id instanceof Long)) {
                // An id was stored, so the presenter is given that session id.
                miscueSessionPresenter.setData((Long)id);
            } else {
                miscueSessionPresenter.setData();
            }
        } else {
            miscueSessionPresenter.setData();
        }
        return miscueSessionPresenter;
    }

    @ProvidePresenter
    MiscueTypeListPresenter provideMiscueTypeListPresenter() {
        MiscueTypeListPresenter miscueTypeListPresenter = new MiscueTypeListPresenter();
        // Seeds the list presenter with the same type array that initMiscueTypeDialogs gives the
        // adapter.
        miscueTypeListPresenter.setMiscueTypes(MiscueSessionUtils.getMiscueTypeArray());
        return miscueTypeListPresenter;
    }

    /**
     * Create a new fragment of MiscueSession page.
     * @return  new MiscueSessionFragment object.
     */
    public static MiscueSessionFragment getInstance(Object id) {
        // Arguments are stored only for a Long id. Null or any other object gives a fragment with
        // no arguments, which provideMiscueSessionPresenter treats as a new session.
        MiscueSessionFragment fragment = new MiscueSessionFragment();
        if ((id != null) && (id instanceof Long)) {
            Bundle args = new Bundle();
            args.putLong(EXTRA_MISCUE_SESSION_ID, (Long)id);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /* Called to have the fragment instantiate its user interface view. */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_miscue_session, container, false);
    }

    /* Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle)
     * has returned, but before any saved state has been restored in to the view. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar belongs to the activity's layout, not this fragment's, so it is looked up
        // there and kept for onActivityCreated and showData.
        toolbar = getActivity().findViewById(R.id.toolbar);
        // Clears menu items already on the toolbar before onActivityCreated adds this screen's
        // Save item.
        toolbar.getMenu().clear();

        // Binds the @BindView fields; every later method that touches those views depends on this
        // having run.
        ButterKnife.bind(this, view);
    }

    /* Called when the fragment's activity has been created. */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lets onCreateOptionsMenu inflate the fragment's menu in addition to the toolbar item
        // added below.
        setHasOptionsMenu(true);

        toolbar.setTitle(R.string.text_miscue_session);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        // The Save item is added directly to the toolbar menu, and its click is routed into
        // onOptionsItemSelected, which matches it by the miscue_session_save id.
        MenuItem saveMenuItem = toolbar.getMenu().add(Menu.NONE, R.id.miscue_session_save, Menu.NONE, "Save");
        saveMenuItem.setOnMenuItemClickListener(item -> onOptionsItemSelected(saveMenuItem));
        // The toolbar back arrow and the back key (onBackPressed below) both defer to the
        // presenter's onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMiscueSessionPresenter.onBackPressed();
            }
        });

        mIncreaseFontButton.setOnClickListener(v -> {
            // getTextSize returns pixels, so it is converted to dp before the 14 to 26 dp bounds
            // are checked. For example, 42 px at density 2.0 is 21 dp, and one tap sets 22 dp.
            float fontSizeDp = getRealFontSize(mBookContent.getTextSize());
            if (fontSizeDp < 26) {
                mBookContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDp + 1);
            }
        });

        mDecreaseFontButton.setOnClickListener(v -> {
            float fontSizeDp = getRealFontSize(mBookContent.getTextSize());
            // At 15 dp one tap sets 14 dp, and further taps do nothing.
            if (fontSizeDp > 14) {
                mBookContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDp - 1);
            }
        });

        // Must run before any word can be tapped, because OnWordClicked shows the dialogs built
        // here and showProgress uses the progress dialog created here.
        initMiscueTypeDialogs(savedInstanceState);
        initRecordingButtons();

        // Cancelling this dialog with the back key or through hideError tells the presenter the
        // error is closed. The OK button only dismisses, and dismissing does not fire the cancel
        // listener.
        mErrorDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.app_name)
                .setPositiveButton("OK", null)
                .setOnCancelListener(dialog -> mMiscueSessionPresenter.closeError())
                .create();

        // Ok asks the presenter to close the session. Cancel and cancelling the dialog both report
        // closeSaveChangesWarning.
        mSaveWarningDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.text_warning)
                .setMessage(R.string.text_save_changes_warning)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {mMiscueSessionPresenter.closeMiscueSession();}
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMiscueSessionPresenter.closeSaveChangesWarning();
                    }
                })
                .setOnCancelListener(dialog -> mMiscueSessionPresenter.closeSaveChangesWarning())
                .create();

        // Any edit of the notes marks the session changed. showData clears the mark afterwards,
        // because its own setText on the notes also triggers this watcher.
        mMiscueSessionNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mMiscueSessionPresenter.setChangesFlag();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested. A denial
        // leaves recording off with no message.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mMiscueSessionPresenter.startAudioRecording();
        }
    }

    @Override
    public void showError(String text) {
        // The same dialog instance is reused, and its message is replaced on each call.
        mErrorDialog.setMessage(text);
        mErrorDialog.show();
    }

    @Override
    public void hideError() {
        // Uses cancel rather than dismiss, so the cancel listener also reports closeError to the
        // presenter.
        mErrorDialog.cancel();
    }

    /**
     * The error dialog belongs to this view's window; a recreated view builds its own, and the
     * presenter's view state shows a standing error there again.
     */
    @Override
    public void onDestroyView() {
        mErrorDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void showSaveChangesWarning() {
        mSaveWarningDialog.show();
    }

    @Override
    public void hideSaveChangesWarning() {
        // cancel runs the cancel listener, so the presenter also receives closeSaveChangesWarning.
        mSaveWarningDialog.cancel();
    }

    private void initRecordingButtons() {

        mStartRecordButton.setOnClickListener(v -> {
            // Without microphone permission the request is made, and recording starts in
            // onRequestPermissionsResult once it is granted. With permission, recording starts
            // right away.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_RECORD_AUDIO_PERMISSION);
            } else {
                mMiscueSessionPresenter.startAudioRecording();
            }
        });

        mStopRecordButton.setOnClickListener(v -> {
            mMiscueSessionPresenter.stopAudioRecording();
        });

        mStartPlayButton.setOnClickListener(v -> mMiscueSessionPresenter.startAudioPlaying());

        mPauseButton.setOnClickListener(v -> {
            mMiscueSessionPresenter.pauseAudioPlaying();
        });

        mStopPlayButton.setOnClickListener(v -> {
            mMiscueSessionPresenter.stopAudioPlaying();
        });
    }

    @Override
    public void onStartRecording() {
        mStartRecordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_record_on));
        //Set animation for record button
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        // Alpha fades from 1 to 0 over 500 ms and reverses with no end, so the button blinks on a
        // one-second cycle until onStopRecording clears the animation.
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        mStartRecordButton.startAnimation(anim);

        // Play is hidden while recording and shown again in onStopRecording.
        mStartPlayButton.setVisibility(View.GONE);
    }

    @Override
    public void onStopRecording() {
        //stop animation for record button
        mStartRecordButton.clearAnimation();
        mStartRecordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_start_record));

        mStartPlayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartPlaying() {
        // During playback only pause and stop are visible; record is hidden until onStopPlaying.
        mStartPlayButton.setVisibility(View.GONE);
        mPauseButton.setVisibility(View.VISIBLE);
        mStartRecordButton.setVisibility(View.GONE);
        mStopPlayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopPlaying() {
        mStartPlayButton.setVisibility(View.VISIBLE);
        mPauseButton.setVisibility(View.GONE);
        // Resets the pause button icon, so the next playback shows pause even if it was stopped
        // while paused.
        mPauseButton.setBackgroundResource(R.drawable.ic_pause);
        mStartRecordButton.setVisibility(View.VISIBLE);
        mStopPlayButton.setVisibility(View.GONE);
    }

    @Override
    public void onPausePlaying(boolean pause) {
        // true means playback is paused, so the button shows the play icon; false restores the
        // pause icon.
        if (pause) {
            mPauseButton.setBackgroundResource(R.drawable.ic_play);
        } else {
            mPauseButton.setBackgroundResource(R.drawable.ic_pause);
        }
    }

    @Override
    public void initComprehensiveSlider(ComprehensionSlider slider) {
        mComprSliderSeekBar.incrementProgressBy(10);
        mComprSliderSeekBar.setMax(90);
        // The thumb starts at the high threshold minus 10, so a threshold of 70 places it at 60
        // out of a maximum of 90.
        mComprSliderSeekBar.setProgress(slider.getThresholdHigh() - 10);

        mComprSliderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division rounds down to a multiple of 10 (progress 47 becomes 40) before
                // the presenter is asked for the matching description.
                int value = (progress / 10 * 10);
                String description = mMiscueSessionPresenter.getComprehensiveSliderDescription(value);
                mComprSliderDescription.setText(description);
                // fromUser is ignored, so any progress change made after this listener is attached
                // marks the session changed.
                mMiscueSessionPresenter.setChangesFlag();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The initial text comes from the slider model; later changes use the presenter lookup
        // above.
        mComprSliderDescription.setText(slider.getDescription());
    }

    private float getRealFontSize(float currentTextSize) {
        DisplayMetrics m = getContext().getResources().getDisplayMetrics();
        // Dividing pixels by display density gives dp; at density 3.0, 54 px becomes 18 dp.
        return currentTextSize / m.density;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the fragment's menu resource; the toolbar's Save item is added separately in
        // onActivityCreated.
        inflater.inflate(R.menu.miscue_session, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
        if (item.getItemId() == R.id.miscue_session_save) {

            List<Miscue> selectedMiscues = new ArrayList<>();
            // The cast holds because initContent sets the text with BufferType.SPANNABLE.
            Spannable spans = (Spannable) mBookContent.getText();
            String text = mBookContent.getText().toString();
            List<Object> spansList = Arrays.asList(spans.getSpans(0, spans.length(), Object.class));

            for (Object e : spansList) {
                // The exact class comparison means only plain TouchableSpan instances count, and
                // unhighlighted word spans are skipped.
                if (e.getClass().equals(TouchableSpan.class)) {
                    TouchableSpan touchableSpan = (TouchableSpan) e;
                    if (touchableSpan.isHighlighted()) {
                        Miscue miscue = new Miscue();
                        miscue.setNotes(touchableSpan.getMiscueText());
                        // Masking with 0xFFFFFF drops the alpha byte, so 0xFFFF8000 is stored as
                        // "#FF8000". showData parses it back with Color.parseColor.
                        miscue.setHexColor(String.format("#%06X", (0xFFFFFF & touchableSpan.getBgColor())));
                        miscue.setStartChar(spans.getSpanStart(touchableSpan));
                        miscue.setEndChar(spans.getSpanEnd(touchableSpan));
                        miscue.setType(touchableSpan.getMiscueCode());
                        miscue.setWord(touchableSpan.getPressedWord());
                        // Records which occurrence of the word this span is, counted from the
                        // start of the text, so repeated words can be told apart.
                        miscue.setWordIndex(getWordIndex(touchableSpan.getPressedWord(), text, spans.getSpanEnd(touchableSpan)));
                        selectedMiscues.add(miscue);
                    }
                }
            }

            // The raw seek bar progress is sent, not the value rounded to tens that drives the
            // description.
            mMiscueSessionPresenter.onMiscueSessionSave(mMiscueSessionNotes.getText().toString(), mComprSliderSeekBar.getProgress(), "audioPath", selectedMiscues);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Counts the occurrences of the word in the text up to the given end index
    private int getWordIndex(String word, String text, int endIndex) {
        int position = 0;
        int result = 0;
        // Each match found while the search position is still below endIndex is counted, including
        // matches inside longer words. For "at" in "that at" with endIndex 7, matches at 2 and 5
        // give 2. When endIndex is a span's end, that span's match is the last one counted, so the
        // result is its 1-based occurrence number.
        while (position != -1 && position < endIndex) {
            position = text.indexOf(word, position);
            if (position != -1) {
                result++;
                position += word.length();
            }
        }
        return result;
    }

    @Override
    public void showData(String learnerDisplayName, String groupClassName, Book book) {
        // A new session has no stored miscues, so the full overload is called with null.
        showData(learnerDisplayName, groupClassName, book, null);
    }

    @Override
    public void showData(String learnerDisplayName, String groupClassName, Book book, MiscueSession miscueSession) {
        this.mMiscueSession = miscueSession;

        toolbar.setTitle(learnerDisplayName);
        // The title is wrapped in an h3, and the whole HTML is converted to plain text; this
        // string's length decides how far word spans reach.
        String htmlText = Html.fromHtml("<h3>" + book.getName() + "</h3> " + book.getContent()).toString();
        book.getContent().replaceAll("<\\/?[a-zA-Z_][^>]*>", " ");

        String contentText = htmlText;
        if (!TextUtils.isEmpty(book.getExtraHtml())) {
            // Extra HTML is appended after a blank line and displayed, but initContent gives its
            // words no spans.
            contentText += "\n\n" + Html.fromHtml(book.getExtraHtml()).toString();
        }
        // len is htmlText.length() + 1, so only pieces ending at or before htmlText.length() get
        // spans. With a 100-character htmlText, the appended "\n\n" starts at index 100 and
        // nothing after it becomes tappable.
        initContent(contentText, htmlText.length() + 1);

        if (this.mMiscueSession != null) {
            mMiscueSessionNotes.setText(this.mMiscueSession.getNotes());

            // Stored miscues are mapped back onto the new word spans by character range, which
            // depends on the text being built the same way as when the miscues were saved.
            Spannable spans = (Spannable) mBookContent.getText();
            for (Miscue miscue : this.mMiscueSession.getMiscueList()) {
                TouchableSpan[] touchableSpans = spans.getSpans(miscue.getStartChar(), miscue.getEndChar(), TouchableSpan.class);
                // A stored range that matches no word span is skipped. When several spans overlap
                // the range, only the first one returned is restored.
                if (touchableSpans.length > 0) {
                    TouchableSpan touchableSpan = touchableSpans[0];
                    // Color.parseColor throws IllegalArgumentException for a malformed hex string,
                    // which would stop the rest of the miscues from being restored.
                    int bgColor = Color.parseColor(miscue.getHexColor());
                    touchableSpan.setBgColor(bgColor);
                    touchableSpan.setMiscueText(miscue.getNotes());
                    touchableSpan.setHighlighted(true);
                    touchableSpan.setMiscueCode(miscue.getType());
                }
            }

            if (!TextUtils.isEmpty(mMiscueSession.getAudioPath())) {
                // Play is shown only when the session has a non-empty audio path.
                mStartPlayButton.setVisibility(View.VISIBLE);
            }
        }
        // Reset last, because setting the notes text above fires the notes watcher and would
        // otherwise mark an unedited session as changed.
        mMiscueSessionPresenter.setChangesFlag(false);
    }

    @Override
    public boolean onBackPressed() {
        mMiscueSessionPresenter.onBackPressed();
        // Always reports the back press as handled; what happens next is up to the presenter.
        return true;
    }

    @Override
    public void showMiscueTypes(MiscueType[] miscueTypes) {
        // Replaces the adapter's types with the ones pushed by MiscueTypeListPresenter.
        mMiscueTypeListAdapter.setMiscueTypes(Arrays.asList(miscueTypes));
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // hide keeps the dialog instance, so the next showProgress can show it again.
        mProgressDialog.hide();
    }

    private void initMiscueTypeDialogs(Bundle savedInstanceState) {
        // The progress dialog is only configured here; showProgress and hideProgress toggle it.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setTitle(R.string.text_save_session_data);
        mProgressDialog.setMessage(getResources().getString(R.string.text_please_wait));

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        // The note dialog's content view is kept in a field so the button handlers and the
        // selector can find its EditText later.
        mMiscueTypeNoteDialogView = getActivity().getLayoutInflater().inflate(R.layout.miscue_type_note_dialog, null);
        builder.setView(mMiscueTypeNoteDialogView);
        builder.setPositiveButton(R.string.text_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = (EditText) mMiscueTypeNoteDialogView.findViewById(R.id.miscue_type_note_edit_text);
                // The tooltip becomes the type's formatted tooltip, a spaced dash, and the typed
                // note in double quotes.
                mSelectedWordSpan.setMiscueText(String.format("%s - \"%s\"",
                        mSelectedMiscueType.getFormattedTooltip(), editText.getText()));
                mSelectedWordSpan.setBgColor(Color.parseColor(mSelectedMiscueType.getHexColor()));
                mSelectedWordSpan.setHighlighted(true);
                mSelectedWordSpan.setPressed(false);
                mSelectedWordSpan.updateDrawState(new TextPaint());
                mMiscueSessionPresenter.setChangesFlag();
            }
        });
        builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling the note leaves the word unhighlighted and only clears its pressed
                // state; the miscue code already set by the selector stays on the span.
                mSelectedWordSpan.setPressed(false);
                mSelectedWordSpan.updateDrawState(new TextPaint());
            }
        });
        mMiscueTypeNoteDialog = builder.create();
        mMiscueTypeNoteDialog.setTitle(R.string.text_enter_note);

        // The adapter gets this fragment's MVP delegate and the full type list, so the selector
        // has rows before any presenter update arrives.
        mMiscueTypeListAdapter = new MiscueTypeListAdapter(getMvpDelegate());
        MiscueType[] miscueTypes = MiscueSessionUtils.getMiscueTypeArray();
        mMiscueTypeListAdapter.setMiscueTypes(Arrays.asList(miscueTypes));

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getContext());
        alertDialogBuilder.setAdapter(mMiscueTypeListAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position of the tapped row in the adapter.
                mSelectedMiscueType = mMiscueTypeListAdapter.getItem(which);
                // Closing the selector triggers its dismiss listener, which clears the word's
                // pressed state.
                dialog.dismiss();
                // Boolean.TRUE.equals treats a null flag as meaning no note is required.
                if (Boolean.TRUE.equals(mSelectedMiscueType.getIsNoteRequired())) {
                    EditText editText = (EditText) mMiscueTypeNoteDialogView.findViewById(R.id.miscue_type_note_edit_text);
                    editText.setText("");
                    // Save stays enabled only while the note is non-empty; each pick of a
                    // note-requiring type attaches another watcher to the same EditText.
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            mMiscueTypeNoteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setEnabled(!TextUtils.isEmpty(editable));
                        }
                    });
                    mMiscueTypeNoteDialog.show();
                    // getButton returns the button only after the dialog is shown, so Save is
                    // disabled right after show and stays so until text is typed.
                    mMiscueTypeNoteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    // Types that need no note are applied at once: tooltip, color and highlight
                    // are set, and the text view is redrawn.
                    mSelectedWordSpan.setMiscueText(mSelectedMiscueType.getFormattedTooltip());
                    mSelectedWordSpan.setBgColor(Color.parseColor(mSelectedMiscueType.getHexColor()));
                    mSelectedWordSpan.setHighlighted(true);
                    mMiscueSessionPresenter.setChangesFlag();
                    mSelectedWordSpan.updateDrawState(new TextPaint());
                    mBookContent.invalidate();
                }
                // Runs in both branches, so in the note branch the code is set before Save or
                // Cancel is chosen.
                mSelectedWordSpan.setMiscueCode(mSelectedMiscueType.getCode());
            }
        });
        // Runs whenever the selector closes, whether or not a type was picked, so the tapped word
        // does not stay drawn as pressed.
        alertDialogBuilder.setOnDismissListener(dialog -> {
            mSelectedWordSpan.setPressed(false);
            mSelectedWordSpan.updateDrawState(new TextPaint());
            mBookContent.invalidate();
        });
        mMiscueTypeSelectorDialog = alertDialogBuilder.create();

        android.support.v7.app.AlertDialog.Builder alertDeleteDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // OnWordClicked replaces this message with the span's miscue text before each show.
        alertDeleteDialogBuilder.setMessage("Miscue text")
                .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removal clears only the text and highlight. onOptionsItemSelected skips
                        // unhighlighted spans, so the word drops out of the saved miscues.
                        mSelectedWordSpan.setMiscueText("");
                        mSelectedWordSpan.setHighlighted(false);
                        mSelectedWordSpan.setPressed(false);
                        mMiscueSessionPresenter.setChangesFlag();
                        mBookContent.invalidate();

                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        mMiscueTypeDeleteDialog = alertDeleteDialogBuilder.create();
    }

    @Override
    public void OnWordClicked(TouchableSpan currentSpan, TouchableSpan prevSpan, TouchableSpan nextSpan) {
        // Stored so that whichever dialog opens below acts on this span.
        mSelectedWordSpan = currentSpan;

        // A word already tagged opens the removal dialog showing its miscue text; an untagged word
        // opens the type selector.
        if (mSelectedWordSpan.isHighlighted()) {
            mMiscueTypeDeleteDialog.setMessage(mSelectedWordSpan.getMiscueText());
            mMiscueTypeDeleteDialog.show();
        }
        else {
            mMiscueTypeSelectorDialog.setTitle(currentSpan.getPressedWord());

            // The neighbouring words go to the adapter; a missing neighbour at the start or end of
            // the text is passed as an empty string.
            mMiscueTypeListAdapter.setMiscueWords(currentSpan.getPressedWord(), prevSpan == null ? "" : prevSpan.getPressedWord(), nextSpan != null ? nextSpan.getPressedWord() : "");

            WindowManager.LayoutParams wmlp = mMiscueTypeSelectorDialog.getWindow().getAttributes();
            // With centered gravity, x and y shift the dialog away from the center by 50 and 300
            // pixels.
            wmlp.gravity = Gravity.CENTER;
            wmlp.x = 50;
            wmlp.y = 300;

            mMiscueTypeSelectorDialog.show();
        }
    }

    /**
     * Returns the run of letters and digits at the start of the word containing pos. For "the big
     * dog" with pos 5, the word begins at 4 and "big" is returned. Empty text, or an index outside
     * the text, gives an empty string.
     */
    public String getClickedWord(String text, int pos) {
        try {
            int length = text.length();
            if (length == 0) {
                return "";
            }
            // Character 160 is turned into a plain space, so the backward space search also stops
            // at it.
            text = text.replace((char)160, ' ');
            int beginIndex = getFirstLetterPosition(text, pos);
            text = text.substring(beginIndex);
            length = text.length();
            int i = 0;
            // Stops at the first character that is not a letter or digit, so trailing punctuation
            // such as a comma is left out.
            while (i != length && Character.isLetterOrDigit(text.charAt(i))) {
                i++;
            }
            text = text.substring(0, i);
            length = text.length();

            return text;

        } catch (StringIndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * Uses the same word search as getClickedWord but returns the exclusive end index. For "the
     * big dog" and pos 5, begin 4 plus length 3 gives 7; empty text or a bad index gives 0.
     */
    public int getClickedLastIndex(String text, int pos) {
        try {
            int length = text.length();
            if (length == 0) {
                return 0;
            }
            text = text.replace((char)160, ' ');
            int beginIndex = getFirstLetterPosition(text, pos);
            text = text.substring(beginIndex);
            length = text.length();
            int i = 0;
            while (i != length && Character.isLetterOrDigit(text.charAt(i))) {
                i++;
            }
            text = text.substring(0, i);
            length = text.length();

            return length + beginIndex;
        } catch (StringIndexOutOfBoundsException e) {
            return 0;
        }
    }

    // Finds the first letter or digit after the last space before the given position
    private int getFirstLetterPosition(String text, int letterPos) {
        // Searches backwards from the character before letterPos. If no space is found, including
        // when letterPos is 0 and the search starts at -1, the word is taken to begin at index 0
        // without skipping punctuation.
        int pos = text.lastIndexOf(" ", letterPos - 1);
        if (pos == -1) {
            pos = 0;
        } else {
            int length = text.length();
            // Skips the space and any punctuation after it. In "a (big)" with letterPos 4, the
            // search finds the space at 1 and moves past "(" to 3.
            while (pos != length && !Character.isLetterOrDigit(text.charAt(pos))) {
                pos++;
            }
        }
        return pos;
    }

    public int getOffsetForPosition(TextView textView, float x, float y) {
        // Before layout there is no Layout to query, so -1 signals that no offset is available.
        if (textView.getLayout() == null) {
            return -1;
        }
        // The vertical coordinate picks the line first, then the horizontal coordinate picks the
        // character offset within that line.
        final int line = getLineAtCoordinate(textView, y);
        final int offset = getOffsetAtCoordinate(textView, line, x);
        return offset;
    }

    private int getOffsetAtCoordinate(TextView textView, int line, float x) {
        x = convertToLocalHorizontalCoordinate(textView, x);
        return textView.getLayout().getOffsetForHorizontal(line, x);
    }

    private float convertToLocalHorizontalCoordinate(TextView textView, float x) {
        // Touch x is turned into layout coordinates: padding is removed, the value is clamped to
        // the content width, and horizontal scroll is added. For example, x 10 with 16 px of left
        // padding clamps to 0.
        x -= textView.getTotalPaddingLeft();
        // Clamp the position to inside of the view.
        x = Math.max(0.0f, x);
        x = Math.min(textView.getWidth() - textView.getTotalPaddingRight() - 1, x);
        x += textView.getScrollX();
        return x;
    }

    private int getLineAtCoordinate(TextView textView, float y) {
        // Same conversion vertically. For example, y 120 with 16 px of top padding and scrollY 40
        // becomes 144 before the line lookup.
        y -= textView.getTotalPaddingTop();
        // Clamp the position to inside of the view.
        y = Math.max(0.0f, y);
        y = Math.min(textView.getHeight() - textView.getTotalPaddingBottom() - 1, y);
        y += textView.getScrollY();
        return textView.getLayout().getLineForVertical((int) y);
    }

    /**
     * The view last clicked through a span from getClickableSpan; initContent resets it to null
     * whenever new text is shown.
     */
    private View selectedWordSpan;

    private void initContent(String content, int len) {
        selectedWordSpan = null;
        int start;
        int end;

        // The movement method is given this fragment, which implements WordClickListener.
        mBookContent.setMovementMethod(new LinkTouchMovementMethod(this));
        // The SPANNABLE buffer type allows spans to be attached to the displayed text afterwards;
        // onOptionsItemSelected and showData cast to Spannable on that basis.
        mBookContent.setText(content, TextView.BufferType.SPANNABLE);
        Spannable spans = (Spannable) mBookContent.getText();
        // Word boundaries split the text into words, spaces and punctuation. For "Hi, Tom." the
        // pieces are Hi, comma, space, Tom and period, and only Hi (0 to 2) and Tom (4 to 7) get
        // spans.
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(content);

        start = iterator.first();
        end = iterator.next();

        // The loop stops at the first piece that ends at or beyond len, so spans cover only the
        // title and book content.
        while (end != BreakIterator.DONE && end < len) {
            String word = content.substring(start, end);
            if (Character.isLetterOrDigit(word.charAt(0))) {
                // mSelectedWordSpan doubles as the loop variable, so afterwards it holds the last
                // word span until a word is tapped.
                mSelectedWordSpan = new TouchableSpan(word);
                // EXCLUSIVE_EXCLUSIVE keeps a span from growing when text is inserted at its
                // edges.
                spans.setSpan(mSelectedWordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
            end = iterator.next();

        }
    }

    /**
     * Makes a "clickable" span for a given word, to be used with LinkTouchMovementMethod.
     *
     * The span's text color shows whether it is pressed.
     */
    private ClickableSpan getClickableSpan(final String word) {
        return new ClickableSpan() {

            final String mWord;

            {
                mWord = word;
            }

            private boolean mIsPressed;

            private int mPressedBackgroundColor;
            private int mNormalTextColor = Color.BLACK;
            private int mPressedTextColor = Color.RED;

            public boolean isPressed() {
                return mIsPressed;
            }

            public void setPressed(boolean isSelected) {
                mIsPressed = isSelected;
            }

            @Override
            public void onClick(View widget) {
                Spanned text = (Spanned) ((TextView) widget).getText();
                int start = text.getSpanStart(this);
                int end = text.getSpanEnd(this);

                // The previously recorded view gets mNormalTextColor as its background and is
                // unpressed before the new widget is stored.
                if (selectedWordSpan != null) {
                    selectedWordSpan.setBackgroundColor(mNormalTextColor);
                    selectedWordSpan.setPressed(false);
                }

                mIsPressed = true;
                selectedWordSpan = widget;

                // The tapped word is shown in a short toast.
                Toast.makeText(widget.getContext(), mWord, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Pressed words draw red and others black, and the default ClickableSpan underline
                // is turned off.
                ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
                ds.setUnderlineText(false);
            }
        };
    }
}
