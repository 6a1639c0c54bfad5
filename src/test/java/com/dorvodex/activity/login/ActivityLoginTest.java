/*
 * Launches MainActivity as the launcher would, idles past the splash and discards the guide's
 * intent, so the next started intent is the one from the mine tab. With nobody signed in by the
 * test, the tab starts LoginActivity, whose protocol link opens UserProtocolActivity. Login is
 * tried twice on the same page: first a wrong password, checked by its toast and an
 * App.currentUser that stays null, then the right one. Success is checked in App.currentUser, in
 * the stored userInfo preference holding the server's token, and in a device record with osType
 * android.
 */
package com.dorvodex.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.publish.UserProtocolActivity;
import com.dorvodex.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From MainActivity the mine tab opens LoginActivity, which opens the user protocol; a wrong password shows 300's message, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest extends ServerTest {
    @Test
    public void mineTabLogsIn() throws Exception {
        // The user exists only on the server. The app holds no session, so the mine tab leads to
        // login.
        server.addUser("13800000021", "secret21", "小明");

        MainActivity main = (MainActivity) Launcher.open(Launcher.launcherIntent(MainActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, so the next call yields the mine
        // tab's intent.
        shadowOf(main).getNextStartedActivity(); // the first start's guide
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Launcher.open(next);
        login.findViewById(R.id.login_goto_url).performClick();     // the user protocol
        // The protocol opens as its own activity, and the login page stays usable for the submits
        // below.
        Activity protocol = Launcher.open(shadowOf(login).getNextStartedActivity());
        assertEquals(UserProtocolActivity.class, protocol.getClass());
        assertTrue(Launcher.visibleTexts(protocol).contains(protocol.getString(R.string.web_view_title_bar_txt)));

        submit(login, "13800000021", "wrong");
        Wait.until("wrong password answered", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(App.currentUser == null);

        // 2100 ms just clears the 2 s window after the first submit.
        Thread.sleep(2100); // the login button ignores clicks within 2 s of the last
        submit(login, "13800000021", "secret21");
        Wait.until("logged in", () -> App.currentUser != null);
        assertEquals("13800000021", App.currentUser.getPhone());
        String stored = PrefsUtils.getString(login, "userInfo");
        assertNotNull(stored);
        // The stored preference is a string that must contain the server user's token. The string
        // itself is the failure message.
        assertTrue(stored, stored.contains(server.user("13800000021").get("token").getAsString()));
        // The device report can come after currentUser is set, so it is awaited on its own.
        Wait.until("the device reported", () -> server.device("13800000021") != null);
        assertEquals("android", server.device("13800000021").get("osType").getAsString());
    }

    /**
     * Fills both fields and clicks without idling the looper, so callers wait on the outcome with
     * Wait.until.
     */
    private static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.text_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.text_login_password)).setText(password);
        login.findViewById(R.id.id_btn_login).performClick();
    }
}
