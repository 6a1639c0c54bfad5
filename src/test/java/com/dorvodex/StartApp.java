package com.dorvodex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.PlatformServer;

/**
 * The README's start command: starts the server stand-in on a loopback port, launches a start activity under Robolectric as Android does
 * (-Dstart=task for the task version's launcher, -Dstart=main for MainActivity), follows it to the
 * activity it reaches, prints that activity and its visible texts and saves a screenshot.
 * Not part of the test run (pom.xml leaves it out unless named with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        PlatformServer server = PlatformServer.start(0);
        System.setProperty("dorvodex.baseUrl", server.baseUrl());
        System.out.println("Server stand-in: " + server.baseUrl());
        String which = System.getProperty("start", "task");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName("main".equals(which)
                ? "com.dorvodex.activity.MainActivity"
                : "com.dorvodex.splashscreentask.SplashScreenTaskActivity");
        Activity reached = Launcher.follow(start, 5);
        System.out.println("Reached activity: " + reached.getClass().getName());
        System.out.println("Visible texts: " + Launcher.visibleTexts(reached));
        View root = reached.getWindow().getDecorView();
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot (native graphics not available here): " + e);
        }
        server.stop();
    }
}
