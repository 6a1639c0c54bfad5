/*
 * Drives the task version from SplashScreenTaskActivity through StartPageTaskActivity to
 * HomePagerTaskActivity against the PlatformServer that ServerTest starts. The first test has the
 * server hold an ad image and a version, then waits until the start page shows the ad and has
 * saved the version. The second stores a login and checks it is restored, then swaps in a token
 * the server refuses and checks it is dropped. The third feeds an ad to a start page that is
 * already destroyed. startPage and home each open, through Launcher, the intent the previous
 * screen queued; home first advances the looper past the start page's delay.
 */
package com.dorvodex;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.model.entity.VersionUpdate;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;
import com.dorvodex.startpagetask.StartPageTaskActivity;
import com.dorvodex.util.AppUtils;
import com.dorvodex.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task version's launcher, started as Android starts it: splash, start page (the server's ad, version, stored user), home. */
@RunWith(RobolectricTestRunner.class)
public class TaskStartTest extends ServerTest {
    @Test
    public void launcherShowsServerAdStoresVersionAndReachesHome() throws Exception {
        // A 12 by 7 PNG is enough for the start page to decode a bitmap; the test only checks that
        // a BitmapDrawable arrives.
        server.addAd(png(12, 7));
        // The download URL is built from the server's base URL so the saved VersionUpdate can be
        // compared with the same string below.
        server.setVersion("0", "9", server.baseUrl() + "app/download/dorvodex.apk");

        Activity start = startPage();
        ImageView ad = start.findViewById(R.id.start_task_img_ad_cover);
        // The ad and the version arrive off the main thread, so Wait keeps running the main looper
        // until both are in place, failing after ten seconds.
        Wait.until("the ad image and the version stored", () -> ad.getDrawable() != null && AppUtils.getSavedVersionUpdate(start) != null);
        assertTrue(ad.getDrawable() instanceof BitmapDrawable);
        VersionUpdate saved = AppUtils.getSavedVersionUpdate(start);
        assertEquals("9", saved.getVersionCode());
        assertEquals(server.baseUrl() + "app/download/dorvodex.apk", saved.getGetUpdateUrl());

        // home needs the start page itself: it advances the looper and opens the intent that page
        // queued.
        assertEquals(HomePagerTaskActivity.class, home(start).getClass());
    }

    @Test
    public void storedLoginIsRestoredAndOneTheServerRefusesIsDropped() throws Exception {
        UserInfo user = LoggedIn.as(server, "13566667777", "pw123456", "阿青");
        MyApplication.resetUserInfo(); // started anew: only the prefs and Room keep the login

        Activity start = startPage();
        // The restored login is fetched in the background; the wait ends once
        // MyApplication.userInfo holds the id of the user the server registered.
        Wait.until("the stored user fetched", () -> user.getId().equals(MyApplication.userInfo.getId()));
        Activity home = home(start);
        // Signed in, home shows the right-hand title image.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_title_img_right).getVisibility());

        // Overwriting the stored token and clearing the in-memory user makes the next start send a
        // token the server does not know.
        PrefsUtils.saveToken(home, "expired-token");
        MyApplication.resetUserInfo();
        Activity start2 = startPage();
        // The refused token is cleared to an empty string, and the toast carries the server's code
        // and message.
        Wait.until("the refused token dropped", () -> PrefsUtils.getToken(start2).isEmpty());
        assertEquals("401:token无效", ShadowToast.getTextOfLatestToast());
        Activity home2 = home(start2);
        // Signed out, home shows the right-hand title text instead of the image.
        assertEquals(View.VISIBLE, home2.findViewById(R.id.home_page_title_tv_right).getVisibility());
    }

    @Test
    public void adArrivingAfterTheStartPageClosedIsDropped() throws Exception {
        // setup() creates, starts and resumes the activity; the next line then takes it all the
        // way to destroyed before any ad arrives.
        ActivityController<StartPageTaskActivity> start = Robolectric.buildActivity(StartPageTaskActivity.class).setup();
        start.pause().stop().destroy();
        // onSuccess is called directly with a one-item list holding the Base64 text of a PNG, as a
        // late reply would deliver it; the destroyed page must leave its ImageView empty.
        start.get().onSuccess(Collections.singletonList(Base64.getEncoder().encodeToString(png(12, 7))));   // the ad comes late
        assertNull(((ImageView) start.get().findViewById(R.id.start_task_img_ad_cover)).getDrawable());
    }

    /** The start page the launcher's splash opens. */
    private static Activity startPage() throws Exception {
        Activity splash = Launcher.open(Launcher.launcherIntent(SplashScreenTaskActivity.class));
        Activity start = Launcher.open(shadowOf(splash).getNextStartedActivity());
        assertEquals(StartPageTaskActivity.class, start.getClass());
        return start;
    }

    /** The page the start page opens after its 2.5 s. */
    private static Activity home(Activity start) throws Exception {
        // 2500 ms of looper time covers the start page's delay, so its timer fires and queues the
        // home intent.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return Launcher.open(shadowOf(start).getNextStartedActivity());
    }

    /** A PNG image of the given size. */
    private static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
