/*
 * Drives the miscue session screen end to end under Robolectric. Each test starts with a class,
 * learner and book saved as the current selection and a new session open. It then taps words,
 * picks miscue types from the dialog, records audio and saves through the toolbar. Results are
 * checked in what the server received and in the rows the local session data source holds. The
 * helpers build on one another: tapWord lays out the text and finds a word's pixel position, mark
 * chains a tap, a type choice and an optional note, and save waits until the browse screen
 * replaces the session.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.models.MiscueType;
import com.zalranix.android.ui.Screens;
import com.zalranix.android.ui.fragments.BrowseSessionFragment;
import com.zalranix.android.ui.fragments.MiscueSessionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measurement, so a tap lands on its word
public class MiscueSessionTest extends AppFlowTest {

    /** Class "Year 1 Robins", learner "Amy Brown", book "The Red Hen". */
    @Before
    public void openSession() {
        // The classes and books come from the service synchronously through toBlocking, and the
        // first of each is stored as the current one before open is called. The new screen
        // therefore starts with that learner and book, which the toolbar title and text checks in
        // the first test rely on.
        GroupClass groupClass = EskimosApp.getAppComponent().getEskimosService().getClasses().toBlocking().single().get(0);
        MiscueSessionUtils.saveGroupClassArray(new GroupClass[]{groupClass});
        MiscueSessionUtils.saveCurrentGroupClass(groupClass);
        MiscueSessionUtils.saveCurrentLearner(groupClass.getLearners()[0]);
        MiscueSessionUtils.saveBookArray(EskimosApp.getAppComponent().getEskimosService().getBooks().toBlocking().single());
        MiscueSessionUtils.saveCurrentBook(MiscueSessionUtils.getBookArray()[0]);
        // null asks for a new, unsaved session rather than a stored one.
        open(null);
    }

    /**
     * Passing a local session id reopens that stored session, as the offline-then-online test does
     * with the id of its first stored row. The wait ends only once the fragment has a view, since
     * every helper below reads its views.
     */
    private void open(Long sessionId) {
        main.getRouter().navigateTo(Screens.MISCUE_SESSION_SCREEN, sessionId);
        Ui.waitFor(() -> screen() instanceof MiscueSessionFragment && screen().getView() != null);
    }

    private TextView text() {
        return view(R.id.miscue_session_book_content_text_view);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the TextView sizes itself to its text and builds
     * the Layout that tapWord reads. layout then gives it fixed bounds, so a touch has view
     * coordinates to land on.
     */
    private TextView laidOutText() {
        TextView text = text();
        text.measure(0, 0);
        text.layout(0, 0, 2000, 2000);
        return text;
    }

    /** Taps the book text at (x, y), as a finger would. */
    private void tapText(float x, float y) {
        // Both events have down time and event time 0 and no meta state. A DOWN followed by an UP
        // at the same point reads as a tap rather than a drag.
        text().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // A condition that is already true makes waitFor idle the main looper exactly once, which
        // lets the tap's handlers and any dialog they open run.
        Ui.waitFor(() -> true);
    }

    /** Taps the first occurrence of the word in the book text. */
    private void tapWord(String word) {
        TextView text = laidOutText();
        Layout layout = text.getLayout();
        // The offset is one past the word's first character, so the x position falls inside the
        // word rather than on its boundary with the space before it; for "red" in "The red hen"
        // that is the e. If the word is missing, indexOf gives -1 and the tap lands at offset 0,
        // the start of the text.
        int offset = text.getText().toString().indexOf(word) + 1;
        int line = layout.getLineForOffset(offset);
        // Layout coordinates are relative to the text area, so the total left and top padding is
        // added to turn them into view coordinates. y is the midpoint between the line's top and
        // bottom.
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        tapText(x, y);
    }

    private AlertDialog shownDialog() {
        // Only the most recent dialog is checked. It must be showing, and the cast fails with
        // ClassCastException if it is not a support AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private void chooseType(int position) {
        // position indexes the list of miscue types in the selector. The tests use 0 as a left-out
        // word, 1 as a misreading that needs a note, and 2 as an added word.
        shadowOf(shownDialog().getListView()).performItemClick(position);
        Ui.waitFor(() -> true);
    }

    private void mark(String word, int type, String note) {
        tapWord(word);
        chooseType(type);
        if (note != null) {
            AlertDialog noteDialog = shownDialog();
            // For a note-requiring type, OK starts disabled and is checked before any text is
            // typed, so a blank note is never accepted.
            assertFalse(noteDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
            ((EditText) noteDialog.findViewById(R.id.miscue_type_note_edit_text)).setText(note);
            noteDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Ui.waitFor(() -> true);
        }
    }

    private void save() {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.miscue_session_save, 0);
        // The wait ends only when the browse screen is on top, so a save that fails and stays on
        // the session screen would time out here. That is why the refused-upload test calls the
        // menu action directly.
        Ui.waitFor(() -> screen() instanceof BrowseSessionFragment);
    }

    private List<MiscueSession> storedSessions() {
        // A fresh data source is opened and closed for each read, so every call sees what the app
        // has written to the database up to that point.
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(main);
        dataSource.open();
        List<MiscueSession> sessions = dataSource.getAllSessions();
        dataSource.close();
        return sessions;
    }

    private void goOffline(boolean offline) {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. Otherwise a Wi-Fi NetworkInfo
        // that is both available and connected is installed.
        shadowOf(cm).setActiveNetworkInfo(offline ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    @Test
    public void theScreenShowsTheLearnerTheBookAndTheSliderDescription() {
        assertEquals("Amy Brown", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(text().getText().toString().contains("The red hen found a seed."));
        TextView description = view(R.id.miscue_session_compr_slider_description_text_view);
        assertEquals("Retells most of the story", description.getText().toString());

        ((SeekBar) view(R.id.miscue_session_compr_slider_seek_bar)).setProgress(67);
        assertEquals("Explains what the characters do", description.getText().toString());

        float size = text().getTextSize();
        tap(R.id.miscue_session_increase_font_button);
        assertTrue(text().getTextSize() > size);
        // The assertion after the loop expects the decrease button to stop at 14 per density unit,
        // so twenty taps must end on that lower limit.
        for (int i = 0; i < 20; i++) {
            tap(R.id.miscue_session_decrease_font_button);
        }
        assertEquals(14, text().getTextSize() / main.getResources().getDisplayMetrics().density, 0.01);
    }

    @Test
    public void markingWordsAndSavingOnlinePostsTheSessionAndStoresItSynchronised() {
        tapWord("red");
        AlertDialog selector = shownDialog();
        // The selector already shows tooltips filled in from the tapped word's neighbours, The and
        // hen.
        assertEquals("A word was added between [The] and [hen]",
                ((MiscueType) selector.getListView().getAdapter().getItem(2)).getFormattedTooltip());
        chooseType(0);
        mark("seed", 1, "sad");
        mark("found", 0, null);
        tapWord("found"); // a marked word offers to delete its mark
        // Deleting the mark on found leaves two miscues, red and seed, which the posted count of 2
        // checks.
        AlertDialog delete = shownDialog();
        assertEquals("[found] was left out", ((TextView) delete.findViewById(android.R.id.message)).getText().toString());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> true);
        ((SeekBar) view(R.id.miscue_session_compr_slider_seek_bar)).setProgress(60);
        save();

        JsonObject posted = server.getSessions().values().iterator().next();
        // Slider progress 60 must be posted as understanding level 7.
        assertEquals(7, posted.get("understandingLevel").getAsInt());
        JsonArray miscues = posted.getAsJsonArray("miscues");
        assertEquals(2, miscues.size());
        assertEquals("[red] was left out", miscues.get(0).getAsJsonObject().get("text").getAsString());
        // startChar 16 and endChar 18 span three characters, the length of "red", so the end
        // offset is inclusive. seed at 32 is 16 further on, which is the distance from "red" to
        // "seed" in "The red hen found a seed.", so the offsets count characters of the book text.
        assertEquals(16, miscues.get(0).getAsJsonObject().get("startChar").getAsInt());
        assertEquals(18, miscues.get(0).getAsJsonObject().get("endChar").getAsInt());
        assertEquals("[seed] was read as - \"sad\"", miscues.get(1).getAsJsonObject().get("text").getAsString());
        assertEquals(32, miscues.get(1).getAsJsonObject().get("startChar").getAsInt());

        MiscueSession stored = storedSessions().get(0);
        assertTrue(stored.isServerSynchronised());
        // The local row carries the id the server assigned to the posted session.
        assertEquals(posted.get("id").getAsInt(), stored.getServerId());
        assertEquals(2, stored.getMiscueList().size());
    }

    @Test
    public void savingOfflineStoresTheSessionUnsynchronisedAndPostsNothing() {
        mark("red", 0, null);
        goOffline(true);
        save();

        // Offline, the save still reaches the browse screen and writes one local row, but nothing
        // reaches the server.
        assertTrue(server.getSessions().isEmpty());
        assertEquals(1, storedSessions().size());
        assertFalse(storedSessions().get(0).isServerSynchronised());
    }

    @Test
    public void aNoteRequiringTypeWithoutANoteAddsNoMiscue() {
        tapWord("seed");
        chooseType(1);
        AlertDialog noteDialog = shownDialog();
        assertFalse(noteDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Cancelling the note dialog drops the type choice, so the session saved right after posts
        // an empty miscue list.
        noteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        save();

        assertEquals(0, server.getSessions().values().iterator().next().getAsJsonArray("miscues").size());
    }

    /** Records a four-byte file of three seconds, granting the permission that the first tap asks for. */
    private void record() throws Exception {
        tap(R.id.miscue_session_record); // asks for the permission first; MainActivity hands on the answer
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission is granted on the shadow application first, and the result is then passed
        // through the activity's callback, because granting alone does not call back into the app.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // While recording, play stays hidden.
        assertEquals(android.view.View.GONE, view(R.id.miscue_session_play).getVisibility());
        File audio = new File(main.getFilesDir(), "learner_11_book_1_audio.3gp");
        // These four bytes are what the upload carries, as the later length check of 4 shows. The
        // file is written before stop is tapped.
        Files.write(audio.toPath(), new byte[]{7, 7, 7, 7});
        // MediaInfo(3000, 0) gives the shadow player a 3000 ms duration and no preparation delay
        // for this path. 3000 ms is posted later as duration 3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(R.id.miscue_session_stop_record);
    }

    @Test
    public void aRecordingIsUploadedBeforeTheSessionAndItsNameSentWithIt() throws Exception {
        for (int id : new int[]{R.id.miscue_session_play, R.id.miscue_session_pause, R.id.miscue_session_stop_play}) {
            assertEquals(android.view.View.GONE, view(id).getVisibility()); // nothing to play yet
        }
        record();
        assertEquals(android.view.View.VISIBLE, view(R.id.miscue_session_play).getVisibility());

        tap(R.id.miscue_session_play);
        // Tapping play swaps in the pause button.
        assertTrue(view(R.id.miscue_session_pause).getVisibility() == android.view.View.VISIBLE);
        tap(R.id.miscue_session_stop_play);
        save();

        // The server names the stored audio file, and that same name must appear as fileName in
        // the posted session, which is what links the two.
        String storedName = server.getAudioFiles().keySet().iterator().next();
        assertEquals(4, server.getAudioFiles().get(storedName).length);
        JsonObject posted = server.getSessions().values().iterator().next();
        assertEquals(storedName, posted.get("fileName").getAsString());
        assertEquals(3, posted.get("duration").getAsInt());
    }

    @Test
    public void aRefusedUploadIsShownAndNothingIsSaved() throws Exception {
        record();
        // Pointing the upload address at a path that refuses it makes the audio upload fail before
        // any session is posted.
        MiscueSessionUtils.saveCDNUrl(server.getUrl() + "/none");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.miscue_session_save, 0);
        // The wait skips past the progress dialog: it ends only when the latest alert is showing
        // and its message is no longer the please-wait text.
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !main.getString(R.string.text_please_wait).contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        assertEquals(main.getString(R.string.text_response_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(screen() instanceof MiscueSessionFragment);
        // Neither the server nor the local database holds a session, so a failed upload stops the
        // whole save.
        assertTrue(server.getSessions().isEmpty() && storedSessions().isEmpty());
    }

    @Test
    public void aTapOnAnEmptyTextMarksNothing() {
        // With empty text there is no word at any offset. The assertion accepts either no dialog
        // at all or one that is not showing.
        text().setText("");
        laidOutText();
        tapText(1, 1);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSessionSavedOfflineThenOnlineKeepsOneLocalRow() {
        mark("red", 0, null);
        goOffline(true);
        save();
        goOffline(false);

        // Reopening by the local id means the second save must update that row and post it. One
        // local row and one server session show that no duplicate was made.
        open(storedSessions().get(0).getId());
        mark("hen", 0, null);
        save();

        assertEquals(1, storedSessions().size());
        assertTrue(storedSessions().get(0).isServerSynchronised());
        assertEquals(1, server.getSessions().size());
    }

    @Test
    public void backWithChangesWarnsFirst() {
        mark("red", 0, null);
        // Back with an unsaved mark opens a warning alert and keeps the session screen.
        main.onBackPressed();
        Ui.waitFor(() -> true);

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(screen() instanceof MiscueSessionFragment);
    }
}
