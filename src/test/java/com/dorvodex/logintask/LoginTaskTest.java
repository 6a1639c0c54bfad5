/*
 * Exercises login against the test server through the real screens. It covers a full round of
 * logging in, logging out from settings and logging in again, plus the errors for an empty phone
 * and a wrong password. Login state is read three ways, and the steps check them together. When
 * logged in, the home title bar shows the avatar; when logged out it shows the text button. The
 * Room database holds the stored user and PrefsUtils holds the token. The Screens helpers type,
 * click and open each started activity in turn.
 */
package com.dorvodex.logintask;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorvodex.logintask.Screens.click;
import static com.dorvodex.logintask.Screens.logIn;
import static com.dorvodex.logintask.Screens.loginPage;
import static com.dorvodex.logintask.Screens.next;
import static com.dorvodex.logintask.Screens.storedUser;
import static com.dorvodex.logintask.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in from the home page, log out in the settings, log in again; the login's own errors. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest extends ServerTest {
    private static final String PHONE = "13711112222";

    @Before
    public void signedOutWithAUser() throws Exception {
        // Each test starts with no stored user, so the home page shows the login button that
        // loginPage taps.
        Screens.signedOut();
        server.addUser(PHONE, "abc12345", "阿鱼");
    }

    @Test
    public void logsInLogsOutAndLogsInAgain() throws Exception {
        // logIn returns whatever page the login starts, which must be the home page.
        Activity home2 = logIn(loginPage(), PHONE, "abc12345");
        assertEquals(HomePagerTaskActivity.class, home2.getClass());
        assertEquals(View.VISIBLE, home2.findViewById(R.id.home_page_title_img_right).getVisibility());
        assertEquals(PHONE, storedUser().getPhone());
        // The saved token must equal the one the server keeps for this user.
        assertEquals(server.user(PHONE).get("token").getAsString(), PrefsUtils.getToken(home2));

        // The path to logging out is avatar, mine page, settings, quit; each click starts the next
        // activity, which next opens.
        click(home2, R.id.home_page_title_img_right);
        Activity mine = next(home2);
        click(mine, R.id.home_page_mine_setting_layout);
        Activity settings = next(mine);
        click(settings, R.id.setting_task_tv_quit_app);
        Activity home3 = next(settings);
        // After quitting, the text button shows, the database holds no user and the token reads as
        // an empty string.
        assertEquals(View.VISIBLE, home3.findViewById(R.id.home_page_title_tv_right).getVisibility());
        assertNull(storedUser());
        assertEquals("", PrefsUtils.getToken(home3));

        // The text button leads to login; logging in again must bring back the avatar and the
        // stored user.
        click(home3, R.id.home_page_title_tv_right);
        Activity home4 = logIn(next(home3), PHONE, "abc12345");
        assertEquals(View.VISIBLE, home4.findViewById(R.id.home_page_title_img_right).getVisibility());
        assertEquals(PHONE, storedUser().getPhone());
    }

    @Test
    public void emptyPhoneAndWrongPasswordShowTheirErrors() throws Exception {
        // The login page is opened directly, without the splash screen or home page.
        Activity login = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), LoginTaskActivity.class));
        type(login, R.id.et_input_psw, "abc12345");
        click(login, R.id.id_tv_user_signin);
        // This toast is asserted right after the click with no wait, so the empty-phone check must
        // run synchronously on the click.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_input_phone, PHONE);
        type(login, R.id.et_input_psw, "wrong999");
        click(login, R.id.id_tv_user_signin);
        // The wrong-password answer comes from the server, so its toast is awaited.
        Wait.until("the login answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity and stores no user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedUser());
    }
}
