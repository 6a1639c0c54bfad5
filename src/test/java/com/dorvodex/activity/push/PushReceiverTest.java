/*
 * Drives the app's push receiver by broadcasting the intent JPush sends for a custom message, then
 * checks which blank page the receiver started and what that page does once its dialog is
 * confirmed. push() sends the broadcast, idles the main looper and scans Robolectric's
 * started-activity queue for the first intent whose class name contains ".blank.". Intents passed
 * over on the way are parked in passed so that started() can still find them. started() drains
 * that parked list before the live queue, so each started intent is consumed once and a later
 * check sees only newer starts.
 */
package com.dorvodex.activity.push;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.blank.DenyBlankActivity;
import com.dorvodex.activity.blank.LogOutBlankActivity;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.util.PrefsUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A custom push message reaches the receiver as JPush broadcasts it, and opens the deny or the logout page. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends ServerTest {

    @Test
    public void disabledAccountOpensDenyPage() throws Exception {
        // A user is signed in first so the deny page has a current user to clear.
        SignedIn.as(server, "13800001311", "secret131", "小推");
        // disable "0" routes to the deny page, and the msg value becomes the dialog text checked
        // below.
        Intent page = push("{\"disable\":\"0\",\"msg\":\"账号已被禁用\"}");
        assertEquals(DenyBlankActivity.class.getName(), page.getComponent().getClassName());

        DenyBlankActivity deny = (DenyBlankActivity) Launcher.open(page);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("账号已被禁用", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the button click runs before the asserts.
        ShadowLooper.idleMainLooper();
        assertNull(App.currentUser);
        // Consumes started intents up to and including the login start, so a later call would need
        // a new one.
        assertTrue(started(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(deny.isFinishing());
    }

    @Test
    public void signedInElsewhereOpensLogoutPageAndSignsOut() throws Exception {
        SignedIn.as(server, "13800001312", "secret132", "小退");
        // The token is kept before the push because the session ends on receipt, and the server
        // check below needs the old token.
        String token = App.currentUser.getToken();
        Intent page = push("{\"disable\":\"1\",\"isOnline\":\"0\",\"msg\":\"账号在其他设备登录\"}");
        assertEquals(LogOutBlankActivity.class.getName(), page.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // The sign-out and the login start happen on receipt, before the logout page is opened, so
        // they are checked first.
        Wait.until("login page after logout", () -> started(app, LoginActivity.class));
        assertNull(PrefsUtils.getString(app, "loginName"));      // the stored sign-in is cleared
        assertFalse(server.signedIn(token));

        // Opening the page afterwards still shows the message and goes to the login page on
        // confirm.
        LogOutBlankActivity logout = (LogOutBlankActivity) Launcher.open(page);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("账号在其他设备登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(App.currentUser);
        assertTrue(started(app, LoginActivity.class));
        assertTrue(logout.isFinishing());
    }

    @Test
    public void logoutMessageWithoutDisableFieldStillOpensLogoutPage() throws Exception {
        // No user is signed in and disable is absent; isOnline "0" alone routes to the logout
        // page.
        Intent page = push("{\"isOnline\":\"0\",\"msg\":\"账号在其他设备登录\"}");
        assertEquals(LogOutBlankActivity.class.getName(), page.getComponent().getClassName());
    }

    /** Activities started before the blank page was found (Robolectric hands out the newest first). */
    private final List<Intent> passed = new ArrayList<>();

    /** Whether the app has started that activity since last asked. */
    private boolean started(Application app, Class<?> activity) {
        // Takes from passed until it is empty, then from Robolectric's queue; stops at the first
        // match, or returns false when the queue gives null, so non-matching starts are dropped.
        for (Intent next; (next = passed.isEmpty() ? shadowOf(app).getNextStartedActivity() : passed.remove(0)) != null; ) {
            if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Sends the broadcast JPush sends for a custom message with that extra; returns the blank page it started. */
    private Intent push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.addCategory(app.getPackageName());
        // setPackage limits delivery to this app's receivers; the category also carries the
        // package name.
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // The receiver runs on the main looper, so idling it lets the broadcast be handled before
        // the queue is read.
        ShadowLooper.idleMainLooper();
        Intent started;
        // Starts with no component or outside a blank package go to passed; the loop ends at the
        // first blank page, or at null when none was started.
        while ((started = shadowOf(app).getNextStartedActivity()) != null
                && (started.getComponent() == null || !started.getComponent().getClassName().contains(".blank."))) {
            passed.add(started);
        }
        return started;
    }
}
