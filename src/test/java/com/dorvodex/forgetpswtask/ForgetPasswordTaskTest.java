package com.dorvodex.forgetpswtask;

import android.app.Activity;
import android.view.View;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.Wait;
import com.dorvodex.logintask.Screens;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

import static com.dorvodex.logintask.Screens.click;
import static com.dorvodex.logintask.Screens.logIn;
import static com.dorvodex.logintask.Screens.next;
import static com.dorvodex.logintask.Screens.type;
import static org.junit.Assert.assertEquals;

/** T4: forget password sets a new password with the server's SMS code; the next login takes it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTaskTest {
    private static final String PHONE = "13655556666";
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start(0);
        System.setProperty("dorvodex.baseUrl", server.baseUrl());
        Screens.signedOut();
        server.addUser(PHONE, "old12345", "老王");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newPasswordIsTheOneTheNextLoginTakes() throws Exception {
        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5);
        click(home, R.id.home_page_title_tv_right);
        Activity login = next(home);
        click(login, R.id.id_forget_password);
        Activity forget = next(login);

        type(forget, R.id.text_forget_psw_phone, PHONE);
        click(forget, R.id.li_obtain_verification_code);
        Wait.until("the code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.text_forget_psw_code, server.lastSmsCode(PHONE));
        type(forget, R.id.text_forget_psw_password, "new12345");
        click(forget, R.id.tv_forget_psw_ok);
        Activity login2 = next(forget);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        Activity home2 = logIn(login2, PHONE, "new12345");
        assertEquals(View.VISIBLE, home2.findViewById(R.id.home_page_title_img_right).getVisibility());
    }
}
