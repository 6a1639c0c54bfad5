/*
 * Drives the forget-password flow end to end against the test server from ServerTest. A user is
 * seeded with an old password. The first test requests an SMS code and reads that code back from
 * the server, then sets a new password and logs in with it through the shared Screens helpers. The
 * second test checks that the code button's countdown runs on while the activity is stopped, and
 * that the button comes back when the countdown ends. Each test starts signed out, so no local
 * user from an earlier test leaks in.
 */
package com.dorvodex.forgetpswtask;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.logintask.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dorvodex.logintask.Screens.click;
import static com.dorvodex.logintask.Screens.logIn;
import static com.dorvodex.logintask.Screens.loginPage;
import static com.dorvodex.logintask.Screens.next;
import static com.dorvodex.logintask.Screens.requestCode;
import static com.dorvodex.logintask.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forget password sets a new password with the server's SMS code; the next login takes it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTaskTest extends ServerTest {
    /**
     * One number is seeded on the server and typed into every phone field, so the code lookup and
     * the final login refer to the same account.
     */
    private static final String PHONE = "13655556666";

    @Before
    public void signedOutWithAUser() throws Exception {
        // Clears the shared Room database and the in-memory user; without it, a user stored by an
        // earlier test could make the home page open logged in, with no login button to tap.
        Screens.signedOut();
        // The old password is only seeded to be replaced; the final login must succeed with the
        // new one.
        server.addUser(PHONE, "old12345", "老王");
    }

    @Test
    public void newPasswordIsTheOneTheNextLoginTakes() throws Exception {
        Activity login = loginPage();
        click(login, R.id.id_forget_password);
        // The link tap starts another activity; next waits for that intent and opens it.
        Activity forget = next(login);

        requestCode(forget, R.id.text_forget_psw_phone, PHONE);
        // The server only holds a code for this phone after requestCode has waited for the sent
        // toast, so this order is required.
        type(forget, R.id.text_forget_psw_code, server.lastSmsCode(PHONE));
        type(forget, R.id.text_forget_psw_password, "new12345");
        click(forget, R.id.tv_forget_psw_ok);
        Activity login2 = next(forget);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        Activity home2 = logIn(login2, PHONE, "new12345");
        // The avatar in the home title bar being visible is the sign of a logged-in user, as in
        // the login test.
        assertEquals(View.VISIBLE, home2.findViewById(R.id.home_page_title_img_right).getVisibility());
    }

    @Test
    public void codeCountdownGoesOnAfterTheScreenComesBack() throws Exception {
        // setup() runs create, start and resume, so the page is live before the code is requested.
        ActivityController<ForgetPasswordTaskActivity> controller = Robolectric.buildActivity(ForgetPasswordTaskActivity.class).setup();
        Activity forget = controller.get();
        requestCode(forget, R.id.text_forget_psw_phone, PHONE);
        View obtain = forget.findViewById(R.id.li_obtain_verification_code);
        // While the countdown runs, the code button is not clickable.
        assertFalse(obtain.isClickable());

        controller.pause().stop();                          // the user leaves the screen and comes back
        // The main looper is idled 10 seconds while stopped and 61 after resuming, 71 in total.
        // Then the label must be back to its initial text and the button clickable again.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", ((TextView) forget.findViewById(R.id.tv_verification_code)).getText().toString());
        assertTrue(obtain.isClickable());
    }
}
