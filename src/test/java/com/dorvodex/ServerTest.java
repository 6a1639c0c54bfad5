package com.dorvodex;

import org.junit.After;
import org.junit.Before;

import server.PlatformServer;

/** Base of the tests: starts the server stand-in on a loopback port and points the app at it, stops it after each test. */
public abstract class ServerTest {
    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start(0);
        System.setProperty("dorvodex.baseUrl", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
