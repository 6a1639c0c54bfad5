package com.dorvodex;

import org.junit.After;
import org.junit.Before;

import server.PlatformServer;

/**
 * Base of the tests: starts the server stand-in on a loopback port and points the app at it, stops it after each
 * test. The port stays the same for the whole run, as the activity version reads the address once.
 */
public abstract class ServerTest {
    private static int port;
    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start(port);
        port = server.port();
        System.setProperty("dorvodex.baseUrl", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
