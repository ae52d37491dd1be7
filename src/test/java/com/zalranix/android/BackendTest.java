package com.zalranix.android;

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
        return 60_000;
    }

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0, tokenLifetimeMillis());
        NetworkUtils.saveHostUrl(server.getUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
