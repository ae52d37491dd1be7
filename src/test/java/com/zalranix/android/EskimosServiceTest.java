/*
 * Calls each endpoint of the app's Retrofit service against the inherited test server and blocks
 * on every RxJava observable with toBlocking().single(). Tests that need authorisation log in
 * first and store the token through AuthUtils; the log upload runs with no login at all. Each
 * check reads either the response body or what the server recorded: sessions by id, audio files by
 * name and uploaded logs. Failures come back as retrofit's HttpException, whose status and error
 * body the tests inspect.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.models.DeleteMiscueSession;
import com.zalranix.android.database.models.Miscue;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.database.models.UploadLog;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.models.ErrorModel;
import com.zalranix.android.presentation.models.GroupClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class EskimosServiceTest extends BackendTest {

    private EskimosService service() {
        // Uses the service instance held by the app's component, the same one the screens use,
        // rather than building a separate client.
        return EskimosApp.getAppComponent().getEskimosService();
    }

    private void login() {
        // Stores the issued token so the calls that follow in the same test are made signed in.
        AuthUtils.setToken(service().login("teacher", "reading").toBlocking().single());
    }

    @Test
    public void loginIssuesTokensAndAWrongPasswordGivesTheServersDescription() throws Exception {
        AccessToken token = service().login("teacher", "reading").toBlocking().single();
        assertFalse(token.getAccessToken().isEmpty());
        assertFalse(token.getRefreshToken().isEmpty());

        try {
            service().login("teacher", "wrong").toBlocking().single();
            // Reached only if the wrong password did not throw.
            fail();
        } catch (HttpException http) {
            assertEquals(400, http.code());
            // The error body is read as a string and parsed into ErrorModel to get the server's
            // description text.
            ErrorModel error = new Gson().fromJson(http.response().errorBody().string(), ErrorModel.class);
            assertEquals("The user name or password is incorrect.", error.getErrorDescription());
        }
    }

    @Test
    public void dashboardClassesAndBooksComeFromTheServer() {
        login();
        Dashboard dashboard = service().getDashboard().toBlocking().single();
        List<GroupClass> classes = service().getClasses().toBlocking().single();
        List<Book> books = service().getBooks().toBlocking().single();

        assertEquals("Ms Jane Hill", dashboard.getTeacherDisplayName());
        // The CDN address the dashboard reports is the test server itself, so media requests go to
        // the same host.
        assertEquals(server.getUrl(), dashboard.getCdnUrl());
        assertEquals(4, dashboard.getMiscueTypeList().length);
        assertEquals("Year 1 Robins", classes.get(0).getName());
        assertEquals("Ben Carter", classes.get(0).getLearners()[1].getDisplayName());
        assertEquals(4, books.size());
        assertTrue(books.get(0).getContent().startsWith("The red hen"));
    }

    @Test
    public void sessionsAreSavedUnderNewIdsAndDeleted() {
        login();
        MiscueSession session = new MiscueSession();
        session.setDateTime(new Date());
        session.setLearnerId(11);
        Miscue miscue = new Miscue();
        miscue.setWord("hen");
        session.addMiscue(miscue);

        // Saving the same object twice gives consecutive ids, e.g. 5 then 6, so each save creates
        // a new server record.
        int first = service().saveMiscueSession(session).toBlocking().single().body();
        int second = service().saveMiscueSession(session).toBlocking().single().body();
        assertEquals(first + 1, second);
        // The returned id is the key under which the server keeps the posted JSON, which holds the
        // learner id and miscue words.
        JsonObject stored = server.getSessions().get(first);
        assertEquals(11, stored.get("learnerId").getAsInt());
        assertEquals("hen", stored.getAsJsonArray("miscues").get(0).getAsJsonObject().get("word").getAsString());

        // Delete takes an array of ids; only the first session goes and the second stays.
        assertTrue(service().deleteMiscueSession(new DeleteMiscueSession(new int[]{first})).toBlocking().single().isSuccessful());
        assertFalse(server.getSessions().containsKey(first));
        assertTrue(server.getSessions().containsKey(second));
    }

    @Test
    public void audioUploadReturnsTheStoredName() throws Exception {
        login();
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "reading.mp4");
        // A three-byte file in the app's files directory; the stored length of 3 later shows that
        // the whole file arrived.
        Files.write(audio.toPath(), new byte[]{1, 2, 3});

        String name = service().saveAudioFile(server.getUrl() + "/api/MiscueSessions", audio.getPath(), null)
                .toBlocking().single().body().getNames().get(0);

        assertEquals(3, server.getAudioFiles().get(name).length);
    }

    @Test
    public void logUploadReachesTheConfiguredHost() {
        // No login happens here, so the log upload succeeds without a token.
        UploadLog log = new UploadLog();
        log.setLogText("a line");

        assertTrue(service().uploadLog(log).toBlocking().single().isSuccessful());
        assertEquals("a line", server.getLogs().get(0).get("logText").getAsString());
    }

    @Test
    public void aRefusedRefreshEndsInThe401() {
        // Carries a refresh token the server does not know, so the refresh is refused and the
        // dashboard call ends in an HttpException with 401.
        AuthUtils.setToken(new Gson().fromJson("{\"access_token\":\"old\",\"refresh_token\":\"unknown\"}", AccessToken.class));
        try {
            service().getDashboard().toBlocking().single();
            fail();
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }
}
