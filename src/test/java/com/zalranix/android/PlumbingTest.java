/*
 * Checks the wiring beneath the screens. The application must build its component and hand out one
 * shared service, and the session data source must write sessions with their miscues and log
 * entries and read them back. The splash presenter must tell its view true only when a token is
 * stored and keep-logged is set.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.Miscue;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.presenters.SplashPresenter;
import com.zalranix.android.presentation.views.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    @Test
    public void applicationBuildsTheComponentWithOneService() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EskimosApp);
        // Two calls return the same instance, so the service is built once for the component.
        assertSame(EskimosApp.getAppComponent().getEskimosService(),
                EskimosApp.getAppComponent().getEskimosService());
    }

    @Test
    public void dataSourceStoresSessionsWithMiscuesAndLogEntries() {
        // The login is set before the log entry is written and then read back through
        // getCurrentUserLogEntries.
        AuthUtils.setLogin("teacher");
        MiscueSession session = new MiscueSession();
        session.setDateTime(new Date());
        session.setLearnerDisplayName("Ann");
        session.setBookTitle("Cat");
        session.setClassName("Year 1");
        session.setServerId(7);
        Miscue miscue = new Miscue();
        miscue.setTypeId(3);
        miscue.setHexColor("#FF0000");
        miscue.setStartChar(4);
        miscue.setEndChar(6);
        miscue.setNotes("went");
        session.addMiscue(miscue);

        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        // createMiscueSession returns the session with its new local id, which the lookup below
        // uses.
        long id = dataSource.createMiscueSession(session).getId();
        LogEntry entry = new LogEntry();
        entry.setEntryText("hello");
        dataSource.createLogEntry(entry);

        // Reading back by id must bring the miscue with it, with its type, end offset and notes
        // intact.
        MiscueSession stored = dataSource.getMiscueSessionById(id);
        List<LogEntry> entries = dataSource.getCurrentUserLogEntries();
        dataSource.close();

        assertEquals("Ann", stored.getLearnerDisplayName());
        assertEquals(7, stored.getServerId());
        assertEquals(1, stored.getMiscueList().size());
        assertEquals(3, stored.getMiscueList().get(0).getTypeId());
        assertEquals(6, stored.getMiscueList().get(0).getEndChar());
        assertEquals("went", stored.getMiscueList().get(0).getNotes());
        assertEquals(1, entries.size());
        assertEquals("hello", entries.get(0).getEntryText());
    }

    @Test
    public void splashPresenterTellsTheAttachedViewWhetherAKeptTokenExists() {
        List<Boolean> answers = new ArrayList<>();
        // SplashView has a single method taking a Boolean, so the list's add collects each answer
        // in call order.
        SplashView view = answers::add;
        SplashPresenter presenter = new SplashPresenter();
        presenter.attachView(view);

        presenter.checkAuthorized();
        AuthUtils.setToken(new Gson().fromJson("{\"access_token\":\"abc\"}", AccessToken.class));
        presenter.checkAuthorized();
        AuthUtils.setKeepLogged(true);
        presenter.checkAuthorized();

        // No token gives false, and a token alone still gives false; only a token plus keep-logged
        // gives true.
        assertEquals(Arrays.asList(false, false, true), answers);
    }
}
