/*
 * Tests registration through the shared helpers in Screens. A new phone requests a code, registers
 * with the code the test server issued, completes avatar, nickname and sex, returns to login and
 * logs in. A second test shows that a refused code request for an already registered phone does
 * not block a request for another phone. Each test starts signed out, so no stored user from an
 * earlier test leaks in.
 */
package com.dorvodex.registertask;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.logintask.LoginTaskActivity;
import com.dorvodex.logintask.Screens;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import static com.dorvodex.logintask.Screens.click;
import static com.dorvodex.logintask.Screens.logIn;
import static com.dorvodex.logintask.Screens.loginPage;
import static com.dorvodex.logintask.Screens.next;
import static com.dorvodex.logintask.Screens.requestCode;
import static com.dorvodex.logintask.Screens.storedUser;
import static com.dorvodex.logintask.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Register with the SMS code the server issued, finish with avatar, nickname and sex, then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTaskTest extends ServerTest {
    @Before
    public void signOut() throws Exception {
        Screens.signedOut();
    }

    @Test
    public void newUserRegistersWithIssuedCodeAndLandsLoggedIn() throws Exception {
        String phone = "13912345678";
        Activity login = loginPage();
        click(login, R.id.id_tv_user_register);
        Activity register = next(login);

        requestCode(register, R.id.text_register_phone, phone);
        // The code is read from the server's record of the SMS it issued for this phone.
        type(register, R.id.text_register_code, server.lastSmsCode(phone));
        type(register, R.id.text_register_password, "pass1234");
        // the photo permissions the finish page asks for are granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        click(register, R.id.tv_register_nest);
        Activity finish = next(register);

        // avatar: the album answers with a picture, the crop screen with the cropped file the app asked for
        File picture = new File(finish.getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Read before the app handles the file, for comparison with what the server received.
        byte[] bytes = Files.readAllBytes(picture.toPath());
        click(finish, R.id.img_circle_default_photo);
        Intent album = shadowOf(finish).getNextStartedActivity();
        shadowOf(finish).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(finish).getNextStartedActivity();
        // The crop intent carries the app's chosen output Uri in its "output" extra, and the
        // answer hands that same Uri back.
        shadowOf(finish).receiveResult(crop, Activity.RESULT_OK, new Intent().setData((Uri) crop.getParcelableExtra("output")));

        type(finish, R.id.text_input_nick, "小鹿");
        click(finish, R.id.li_sex_layout);
        // The sex chooser is a dialog posted to the main looper, so the looper is idled before the
        // latest dialog is read.
        ShadowLooper.idleMainLooper();
        // This option is the one the server then records as 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_album_layout).performClick();
        click(finish, R.id.tv_register_commit);
        Activity login2 = next(finish);
        assertEquals(LoginTaskActivity.class, login2.getClass());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        JsonObject user = server.user(phone);
        assertEquals("小鹿", user.get("nickName").getAsString());
        assertEquals("女", user.get("sex").getAsString());
        // The avatar reached the server with the same bytes as the picked picture.
        assertArrayEquals(bytes, server.uploadedFile(user.get("avatarSrc").getAsString()));

        Activity home2 = logIn(login2, phone, "pass1234");
        assertEquals(HomePagerTaskActivity.class, home2.getClass());
        // Once logged in, the home title hides its right text entry and shows the image instead.
        assertEquals(View.GONE, home2.findViewById(R.id.home_page_title_tv_right).getVisibility());
        assertEquals(View.VISIBLE, home2.findViewById(R.id.home_page_title_img_right).getVisibility());
        assertEquals(phone, storedUser().getPhone());
    }

    @Test
    public void aRefusedCodeRequestCanBeRepeatedForAnotherPhone() throws Exception {
        // The phone is registered beforehand, so the server refuses a code for it.
        server.addUser("13911110000", "pass1234", "先来");
        Activity register = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), RegisterTaskActivity.class));
        type(register, R.id.text_register_phone, "13911110000");
        click(register, R.id.li_obtain_verification_code);
        ShadowSystemClock.advanceBy(Duration.ofMillis(20)); // the countdown's first tick comes a moment after the tap
        // The toast carries the code the server answered with.
        Wait.until("the refusal", () -> "获取验证码失败：301".equals(ShadowToast.getTextOfLatestToast()));

        // The same page then obtains a code for a new phone, which shows the refusal did not leave
        // the request stuck.
        requestCode(register, R.id.text_register_phone, "13922220000");
        assertEquals(6, server.lastSmsCode("13922220000").length());
    }
}
