/*
 * Checks the log screen: it lists the logged API traffic and the stored sessions, sends both as
 * one uploaded text, and clears the log after a confirmation. The @Before signs in and loads the
 * dashboard through the real service, so the log holds real request and response entries. It then
 * writes one session straight to the database. Each test starts LogActivity fresh and reads its
 * two lists or acts through its menu items.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.ui.activities.LogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogScreenTest extends BackendTest {
    /**
     * Kept from sign-in so every logged entry can be checked for it.
     */
    private String accessToken;

    /** Signs in and loads the dashboard, as the app does, then stores a session. */
    @Before
    public void signIn() {
        // The login name is set first because entries are shown with a User[...] prefix built from
        // it.
        AuthUtils.setLogin("teacher");
        AuthUtils.setToken(EskimosApp.getAppComponent().getEskimosService().login("teacher", "reading").toBlocking().single());
        accessToken = AuthUtils.getToken().getAccessToken();
        // The result is thrown away; only the log entries this call produces matter, e.g. the
        // dashboard request the send test looks for.
        EskimosApp.getAppComponent().getEskimosService().getDashboard().toBlocking().single();

        MiscueSession session = new MiscueSession();
        session.setDateTime(new Date());
        session.setLearnerDisplayName("Amy Brown");
        session.setBookTitle("The Red Hen");
        session.setClassName("Year 1 Robins");
        // Only display fields are set on the session; it is written directly so the sessions list
        // has exactly one row.
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
        dataSource.open();
        dataSource.createMiscueSession(session);
        dataSource.close();
    }

    private int rows(LogActivity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void theLogListsTheRequestsAndResponsesWithoutTheBearerToken() {
        LogActivity activity = Ui.start(LogActivity.class);

        ListView entries = (ListView) activity.findViewById(R.id.log_entries_list_view);
        boolean loginRequest = false;
        boolean loginResponse = false;
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            String text = ((LogEntry) entries.getAdapter().getItem(i)).getEntryText();
            // Flags are OR-ed across all entries, since a request and its response are separate
            // entries in any position.
            loginRequest |= text.startsWith("API REQUEST") && text.contains("/Token");
            loginResponse |= text.startsWith("API RESPONSE") && text.contains("/Token") && text.contains("code=200");
            // Every entry, not only the login ones, must leave out the issued access token.
            assertFalse(text.contains(accessToken));
        }
        assertTrue(loginRequest && loginResponse);
        // Waits for laid-out rows before reading the first row's text, which shows the user prefix
        // before the entry text.
        Ui.waitFor(() -> entries.getChildCount() > 0);
        assertTrue(((TextView) entries.getChildAt(0)).getText().toString().contains("User[teacher] API RE"));
        assertEquals(1, rows(activity, R.id.log_sessions_list_view));
    }

    @Test
    public void sendUploadsTheEntriesAndTheSessionsAsOneText() {
        LogActivity activity = Ui.start(LogActivity.class);
        // The send item is fired with a RoboMenuItem directly, with no menu being opened.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.log_view_send));
        // The upload is asynchronous, so the test waits until the server has received a log.
        Ui.waitFor(() -> !server.getLogs().isEmpty());

        String text = server.getLogs().get(0).get("logText").getAsString();
        assertTrue(text.contains("API REQUEST (Request{method=GET, url=" + server.getUrl() + "/api/ra/dashboard"));
        // The stored session is included in the same text as the request log, rendered with a
        // learnerName line.
        assertTrue(text.contains("learnerName: Amy Brown"));
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.text_log_sent_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void clearingAsksFirstThenEmptiesTheLog() {
        LogActivity activity = Ui.start(LogActivity.class);
        // Delete shows a warning first and does nothing until the positive button is pressed.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.log_view_delete));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.text_clear_log_warning), shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> true);

        // Both the list on screen and the log table in the database must be empty after
        // confirming.
        assertEquals(0, rows(activity, R.id.log_entries_list_view));
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(activity);
        dataSource.open();
        assertTrue(dataSource.getAllLogEntries().isEmpty());
        dataSource.close();

        // The home item finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
