/*
 * Drives the sign-up and password-reset screens in Robolectric against the ServerTest `server`,
 * polling with Wait.until because requests finish on other threads. openLogin reaches
 * LoginActivity through MainActivity's mine tab. follow checks that the next started activity has
 * the expected class and then opens it. type fills a field. App.currentUser and ImageUtil's click
 * stamps are statics shared by every test in the run, so they are reset before and after each
 * test.
 */
package com.dorvodex.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.util.ImageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * From LoginActivity a new user registers with the SMS code (a taken nickname refused); a forgotten password is
 * reset (an unknown phone and a wrong code refused) and then accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest extends ServerTest {

    /**
     * JUnit runs this after every test, including failed ones, so a failing test cannot leave the
     * next one signed in or throttled.
     */
    @After
    public void logOut() {
        App.currentUser = null; // statics: later tests start logged out, their first clicks not throttled
        // A stamp of 0 lies far in the past, so the next click counts as well away from any
        // earlier one.
        ReflectionHelpers.setStaticField(ImageUtil.class, "quickClickStamp", 0L);
        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp1", 0L);
    }

    /** LoginActivity as the mine tab opens it. */
    private Activity openLogin() throws Exception {
        App.currentUser = null; // a static the previous test may have left logged in
        MainActivity main = (MainActivity) Launcher.open(Launcher.launcherIntent(MainActivity.class));
        // Runs the main looper's posted work, including work delayed by up to 2 s, so the tab bar
        // is ready before it is clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(main).getNextStartedActivity(); // the first start's guide
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        // With no current user, the mine tab starts the login page instead of showing the tab.
        return Launcher.open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a later call sees only
     * activities started after this one.
     */
    private static Activity follow(Activity from, Class<?> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Launcher.open(next);
    }

    /**
     * Sets the text directly, with no key events, so only listeners on text changes react.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newUserRegistersWithSmsCode() throws Exception {
        server.addUser("13800000030", "secret30", "小红");   // the nickname is taken
        Activity login = openLogin();
        login.findViewById(R.id.new_register).performClick();
        Activity register = follow(login, ActivityRegister.class);

        type(register, R.id.text_login_phone, "13800000031");
        register.findViewById(R.id.tv_get_code).performClick();
        // The code is read back from the test server, not from an SMS, once the server has
        // recorded one for this phone.
        Wait.until("code issued", () -> server.lastSmsCode("13800000031") != null);
        type(register, R.id.text_register_code, server.lastSmsCode("13800000031"));
        type(register, R.id.et_input_psw, "secret31");
        // On this page the register_tv_get_code view submits the form; the next line expects it to
        // start the profile page.
        register.findViewById(R.id.register_tv_get_code).performClick();

        Activity profile = follow(register, ActivityRegisterTwoPage.class);
        type(profile, R.id.text_input_nick, "小红");
        profile.findViewById(R.id.text_sel_sex).performClick();
        // The sex chooser is a dialog, so it is reached through the latest shown dialog rather
        // than the activity's views.
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.girl_layout).performClick();
        profile.findViewById(R.id.register_tv_get_code).performClick();
        Wait.until("nickname refused", () -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(profile, R.id.text_input_nick, "小红花");
        profile.findViewById(R.id.register_tv_get_code).performClick();

        // App.currentUser is set only after a successful registration, so this also proves the
        // refused nickname did not sign anyone in.
        Wait.until("registered and logged in", () -> App.currentUser != null);
        assertEquals("小红花", server.user("13800000031").get("nickName").getAsString());
        // Choosing girl_layout is expected to be stored on the server as 女.
        assertEquals("女", server.user("13800000031").get("sex").getAsString());
        assertEquals("13800000031", App.currentUser.getPhone());
    }

    @Test
    public void forgottenPasswordIsResetAndAccepted() throws Exception {
        server.addUser("13800000032", "old32pw", "小刚");
        Activity login = openLogin();
        login.findViewById(R.id.id_lose_password).performClick();
        Activity forget = follow(login, ForgetPasswordActivity.class);

        type(forget, R.id.text_register_phone, "13800000039");   // nobody's
        forget.findViewById(R.id.msg_Btn_Code).performClick();
        Wait.until("unknown phone", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp1", 0L);   // the button waits 5 s between codes
        type(forget, R.id.text_register_phone, "13800000032");
        forget.findViewById(R.id.msg_Btn_Code).performClick();
        Wait.until("code issued", () -> server.lastSmsCode("13800000032") != null);
        String code = server.lastSmsCode("13800000032");
        // Changes only the first digit so the code is sure to be wrong: for example 123456 becomes
        // 023456 and 012345 becomes 112345.
        type(forget, R.id.text_register_code, (code.startsWith("0") ? "1" : "0") + code.substring(1));
        type(forget, R.id.text_register_password, "new32pw");
        forget.findViewById(R.id.complete).performClick();
        Wait.until("wrong code", () -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // Without this reset, the second tap on complete would fall inside the quick-click window
        // of the first and be ignored.
        ReflectionHelpers.setStaticField(ImageUtil.class, "quickClickStamp", 0L);
        type(forget, R.id.text_register_code, code);
        forget.findViewById(R.id.complete).performClick();
        Wait.until("reset", () -> "密码重置成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the delayed return to the login page run before the started activity is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(2100); // the login button ignores clicks within 2 s of the last

        ((EditText) login.findViewById(R.id.text_login_phone)).setText("13800000032");
        ((EditText) login.findViewById(R.id.text_login_password)).setText("new32pw");
        // This is the same LoginActivity instance opened at the start; the reset page only started
        // a new one, which the test does not open.
        login.findViewById(R.id.id_btn_login).performClick();
        Wait.until("logged in with the new password", () -> App.currentUser != null);
        assertEquals("13800000032", App.currentUser.getPhone());
    }

    /** NewRegisterActivity's steps: phone, password and code in RegisterFragmentTwo, then the profile in RegisterFragmentFour. */
    @Test
    public void newRegisterStepsRegister() throws Exception {
        // This test does not go through openLogin, so it clears the static itself.
        App.currentUser = null;
        // Opened directly with an explicit intent, without passing through MainActivity or the
        // login page.
        Activity steps = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), NewRegisterActivity.class));
        type(steps, R.id.text_login_phone, "13800000033");
        steps.findViewById(R.id.verify_content_again).performClick();
        Wait.until("code issued", () -> server.lastSmsCode("13800000033") != null);
        type(steps, R.id.set_passWord_id, "secret33");
        type(steps, R.id.set_verify_id, server.lastSmsCode("13800000033"));
        Thread.sleep(2100); // the step ignores clicks within 2 s of the code request
        steps.findViewById(R.id.next_page).performClick();
        // Runs the switch to the profile fragment so its nickname field exists before it is
        // filled.
        ShadowLooper.idleMainLooper();

        type(steps, R.id.set_nick_name, "小兰");
        steps.findViewById(R.id.come_next_id_block_tv).performClick();
        // Both conditions must hold: the user stored on the server and the app signed in.
        Wait.until("registered", () -> server.user("13800000033") != null && App.currentUser != null);
        assertEquals("小兰", server.user("13800000033").get("nickName").getAsString());
        assertEquals(MainActivity.class.getName(), shadowOf(steps).getNextStartedActivity().getComponent().getClassName());
    }
}
