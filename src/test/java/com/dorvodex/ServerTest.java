package com.dorvodex;

import com.dorvodex.activity.util.ImageUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import butterknife.internal.DebouncingOnClickListener;

import server.PlatformServer;

/**
 * Base of the tests: starts the server stand-in on a loopback port and points the app at it, stops it after each
 * test. The port stays the same for the whole run, as the activity version reads the address once. Statics an
 * earlier test may have left are cleared first: the activity version's signed-in user, ButterKnife's click pause
 * (its re-enable is posted to a looper that the next test no longer runs) and ImageUtil's quick-click stamps.
 */
public abstract class ServerTest {
    private static int port;
    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        App.currentUser = null;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        for (Field f : ImageUtil.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == long.class) {
                ReflectionHelpers.setStaticField(f, 0L);
            }
        }
        server = PlatformServer.start(port);
        port = server.port();
        System.setProperty("dorvodex.baseUrl", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
