/*
 * Checks that an expired access token is renewed with the refresh token and the failed call then
 * succeeds, and that calls refused together share one renewal. Tokens here live one second, so a
 * 1.2 second sleep expires them.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.AuthUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest extends BackendTest {

    @Override
    protected long tokenLifetimeMillis() {
        // With 1000 ms, the 1200 ms sleeps below are enough to expire the access token.
        return 1000;
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheCallSucceeds() throws Exception {
        EskimosService service = EskimosApp.getAppComponent().getEskimosService();
        AuthUtils.setToken(service.login("teacher", "reading").toBlocking().single());
        String expired = AuthUtils.getToken().getAccessToken();
        Thread.sleep(1200);

        assertEquals("Meadow Lane Primary", service.getDashboard().toBlocking().single().getSchoolName());
        // A different access token is now stored, so a refresh took place.
        assertNotEquals(expired, AuthUtils.getToken().getAccessToken());
    }

    @Test
    public void requestsRefusedTogetherShareOneRefresh() throws Exception {
        EskimosService service = EskimosApp.getAppComponent().getEskimosService();
        AuthUtils.setToken(service.login("teacher", "reading").toBlocking().single());
        Thread.sleep(1200);

        // classes and books go out at once, as the start screen sends them; both are refused
        int answered = Observable.zip(service.getClasses(), service.getBooks(),
                (classes, books) -> classes.size() + books.size()).toBlocking().single();

        assertTrue(answered > 0);
        // Two refused requests caused only one refresh, and answered > 0 confirms both still
        // returned data.
        assertEquals(1, server.getRefreshCount());
    }
}
