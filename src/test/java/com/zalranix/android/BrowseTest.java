/*
 * Checks the browse-sessions screen. It stores three local sessions, two for the signed-in teacher
 * (one of them also uploaded) and one for another login, then reopens the screen as root. The
 * tests check order and markers, search, pull to refresh, and reopening a session with its marked
 * words. The row action menu is driven through act, and delete, archive and cancel are checked
 * against the local database and the server's sessions.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.Miscue;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.ui.Screens;
import com.zalranix.android.ui.adapters.MiscueSessionListAdapter;
import com.zalranix.android.ui.fragments.BrowseSessionFragment;
import com.zalranix.android.ui.fragments.MiscueSessionFragment;
import com.zalranix.android.ui.fragments.StartSessionFragment;
import com.zalranix.android.ui.views.TouchableSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppFlowTest {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the long factor makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Kept so tests can compare ids against the database and the server after an action.
     */
    private MiscueSession amy;
    private MiscueSession ben;

    /** Amy's session, yesterday, on the server; Ben's, now, not uploaded; another teacher's. */
    @Before
    public void storeSessions() {
        amy = store("teacher", "Amy Brown", new Date(System.currentTimeMillis() - DAY), true);
        ben = store("teacher", "Ben Carter", new Date(), false);
        store("other", "Chloe Davis", new Date(), false);
        // The screen is placed again so it reads sessions stored after MainActivity opened.
        // Exactly 2 rows shows the other login's session is left out. The class and book arrays
        // must also be loaded before the tests start.
        main.getRouter().newRootScreen(Screens.BROWSE_SESSION_SCREEN);
        Ui.waitFor(() -> screen() instanceof BrowseSessionFragment && rows() == 2
                && MiscueSessionUtils.getGroupClassArray() != null && MiscueSessionUtils.getBookArray() != null);
    }

    /**
     * Every stored session has one miscue over characters 17 to 20. An uploaded one is first saved
     * through the service and takes the returned body as its server id. The local row is written
     * while the given login is current, and then the login is set back to the signed-in teacher.
     */
    private MiscueSession store(String login, String learner, Date when, boolean onServer) {
        MiscueSession session = new MiscueSession();
        session.setDateTime(when);
        session.setLearnerDisplayName(learner);
        session.setLearnerId(11);
        session.setBookId(1);
        session.setBookTitle("The Red Hen");
        session.setClassName("Year 1 Robins");
        session.setAudioPath("");
        Miscue miscue = new Miscue();
        miscue.setHexColor("#E53935");
        miscue.setStartChar(17);
        miscue.setEndChar(20);
        miscue.setNotes("[red] was left out");
        session.addMiscue(miscue);
        if (onServer) {
            // A blocking save; the response body is the server's id for the session.
            session.setServerId(com.zalranix.android.app.EskimosApp.getAppComponent().getEskimosService()
                    .saveMiscueSession(session).toBlocking().single().body());
            session.setServerSynchronised(true);
        }
        AuthUtils.setLogin(login);
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(main);
        dataSource.open();
        dataSource.createMiscueSession(session);
        dataSource.close();
        AuthUtils.setLogin("teacher");
        return session;
    }

    private ListView list() {
        return view(R.id.brwowse_session_list_view);
    }

    private int rows() {
        return list().getAdapter().getCount();
    }

    private String learnerAt(int position) {
        return ((MiscueSession) list().getAdapter().getItem(position)).getLearnerDisplayName();
    }

    /**
     * Opens and closes its own data source, so each call sees the database as it is now.
     */
    private List<Long> storedIds() {
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(main);
        dataSource.open();
        List<Long> ids = new ArrayList<>();
        for (MiscueSession session : dataSource.getAllSessions()) {
            ids.add(session.getId());
        }
        dataSource.close();
        return ids;
    }

    /**
     * ben, stored now, must come before amy, stored a day earlier. Only ben's row shows the
     * not-uploaded marker, and amy's row starts a new day, so it shows a date header.
     */
    @Test
    public void theListShowsTheUsersSessionsNewestFirstByDayAndMarksUnuploadedOnes() {
        assertEquals("Ms Jane Hill", ((TextView) view(R.id.teacher_name)).getText().toString());
        assertEquals("Meadow Lane Primary", ((TextView) view(R.id.school_name)).getText().toString());
        assertEquals("Ben Carter", learnerAt(0));
        assertEquals("Amy Brown", learnerAt(1));
        // Child views exist only after layout, so the row views are read once both are laid out.
        Ui.waitFor(() -> list().getChildCount() == 2);
        View benRow = list().getChildAt(0);
        View amyRow = list().getChildAt(1);
        assertEquals(View.VISIBLE, benRow.findViewById(R.id.item_session_not_uploaded).getVisibility());
        assertEquals(View.GONE, amyRow.findViewById(R.id.item_session_not_uploaded).getVisibility());
        assertEquals(View.VISIBLE, amyRow.findViewById(R.id.item_session_date_header).getVisibility());
    }

    @Test
    public void searchNarrowsTheListByLearnerName() {
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.browse_session_menu_item_search).getActionView();
        // The uppercase "AMY" still matches, so the search ignores case. Clearing the query brings
        // back both rows.
        search.setQuery("AMY", false);
        assertEquals(1, rows());
        assertEquals("Amy Brown", learnerAt(0));
        search.setQuery("", false);
        assertEquals(2, rows());
    }

    @Test
    public void pullToRefreshRereadsTheDatabase() throws Exception {
        // Stored after the list loaded, so a third row can only come from the refresh reading the
        // database again.
        store("teacher", "Dan Evans", new Date(), false);
        SwipeRefreshLayout refresh = view(R.id.browse_session_swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in a private field. Reflection calls it directly
        // as a swipe would; this depends on the support library's field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Ui.waitFor(() -> rows() == 3);
    }

    @Test
    public void tappingASessionReopensItWithItsMarkedWords() {
        // Position 1 is amy's session, the older one.
        shadowOf(list()).performItemClick(1);
        Ui.waitFor(() -> screen() instanceof MiscueSessionFragment && screen().getView() != null);

        Spannable text = (Spannable) ((TextView) view(R.id.miscue_session_book_content_text_view)).getText();
        // The span over 17 to 20, the range stored in store, must be highlighted, read its word
        // from the book text, and carry the stored notes.
        TouchableSpan marked = text.getSpans(17, 20, TouchableSpan.class)[0];
        assertTrue(marked.isHighlighted());
        assertEquals("red", marked.getPressedWord());
        assertEquals("[red] was left out", marked.getMiscueText());
    }

    @Test
    public void startNewSessionOpensTheClasses() {
        tap(R.id.start_new_session_button);
        assertTrue(screen() instanceof StartSessionFragment);
    }

    /** Swipes the row open, taps its menu button and picks the action (-1: closes the dialog). */
    private void act(int position, int action) {
        Ui.waitFor(() -> list().getChildCount() > position);
        View row = list().getChildAt(position);
        // The middle of the row, so all three events land on this row.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        float right = list().getWidth() - 5;
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, right / 2, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, y, 0));
        ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.getChildAt(0).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        if (action < 0) {
            dialog.cancel();
        } else {
            shadowOf(dialog.getListView()).performItemClick(action);
        }
        Ui.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void deleteRemovesTheSessionOnTheServerAndLocally() {
        // amy is uploaded, so delete must remove it both locally and on the server, leaving one
        // row.
        act(1, 0);
        Ui.waitFor(() -> !storedIds().contains(amy.getId()));
        assertFalse(server.getSessions().containsKey(amy.getServerId()));
        Ui.waitFor(() -> screen() instanceof BrowseSessionFragment && rows() == 1);
    }

    @Test
    public void deletingOfflineMarksTheSessionDeletedAndUnsynchronised() {
        // A null active network means offline. Delete then only marks the local row deleted and
        // not synchronised, the server keeps its copy, and the list still hides it.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        act(1, 0);

        assertEquals(1, rows());
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(main);
        dataSource.open();
        MiscueSession stored = dataSource.getMiscueSessionById(amy.getId());
        dataSource.close();
        assertTrue(stored.isDeleted());
        assertFalse(stored.isServerSynchronised());
        assertTrue(server.getSessions().containsKey(amy.getServerId()));
    }

    @Test
    public void archiveRemovesTheSessionLocallyAndKeepsTheServersCopy() {
        // Archive acts at once without the server: the local row goes and the server copy stays.
        act(1, 1);
        assertEquals(1, rows());
        assertFalse(storedIds().contains(amy.getId()));
        assertTrue(server.getSessions().containsKey(amy.getServerId()));
    }

    @Test
    public void closingTheActionDialogDeletesNothing() {
        // After ben's row goes, row 0 is amy's, and neither closing the dialog nor the cancel item
        // may remove it.
        act(0, 1); // archive Ben's
        act(0, -1);
        act(0, 2); // cancel
        assertEquals(1, rows());
        assertTrue(storedIds().contains(amy.getId()));
    }

    @Test
    public void aReusedRowShowsItsOwnSession() {
        // A separate adapter under the screen's delegate, with no scroll listener. One view is
        // drawn for row 0, reused for row 1, then reused for row 0 again, and it must show ben's
        // learner, not the stale text left from amy's row.
        MiscueSessionListAdapter adapter = new MiscueSessionListAdapter(((BrowseSessionFragment) screen()).getMvpDelegate(), null);
        List<MiscueSession> sessions = new ArrayList<>();
        sessions.add(ben);
        sessions.add(amy);
        adapter.setSessions(sessions);
        View row = adapter.getView(0, null, list());
        row = adapter.getView(1, row, list());
        row = adapter.getView(0, row, list());
        Ui.waitFor(() -> true);
        assertEquals("Ben Carter", ((TextView) row.findViewById(R.id.item_session_learner_display_name_text_view)).getText().toString());
    }
}
