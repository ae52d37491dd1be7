/*
 * For each test: empties Moxy's presenter store and counter, starts a BackendServer with the token
 * lifetime from tokenLifetimeMillis, and saves its URL as the app's host. The server is stopped
 * after the test. Subclasses change token expiry by overriding tokenLifetimeMillis.
 */
package com.zalranix.android;

import com.arellomobile.mvp.MvpFacade;
import com.arellomobile.mvp.PresenterStore;
import com.arellomobile.mvp.PresentersCounter;
import com.zalranix.android.presentation.common.NetworkUtils;
import com.zalranix.backend.BackendServer;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the backend stand-in on a free loopback port and points the app at it through its
 * host-URL setting.
 */
public abstract class BackendTest {
    protected BackendServer server;

    protected long tokenLifetimeMillis() {
        // 60,000 ms is one minute, longer than a test runs, so tokens do not expire unless a
        // subclass shortens this.
        return 60_000;
    }

    @Before
    public void startBackend() throws Exception {
        // Each test stands for a fresh start of the app: no presenters kept from an earlier test.
        MvpFacade.getInstance().setPresenterStore(new PresenterStore());
        // Reset together with the store, so presenter counts from an earlier test cannot keep
        // presenters alive.
        MvpFacade.getInstance().setPresentersCounter(new PresentersCounter());
        // tokenLifetimeMillis is called here, in the superclass @Before, so an override must not
        // depend on fields set in the subclass's own @Before.
        server = new BackendServer(0, tokenLifetimeMillis());
        NetworkUtils.saveHostUrl(server.getUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
