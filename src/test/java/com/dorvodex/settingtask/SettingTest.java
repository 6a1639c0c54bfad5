/*
 * Runs one logged-in user through the settings page in a single session against the test server:
 * app update download, agreement, password and phone changes, logout, and a login with the new
 * credentials. The steps depend on their order, since the final login uses the phone and password
 * changed earlier, and the logout must first clear the token and the cached user. A second test
 * starts with no LoadingHelper instance and no cached user, and checks that logging out then
 * leaves no loading overlay behind.
 */
package com.dorvodex.settingtask;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.dorvodex.Launcher;
import com.dorvodex.LoggedIn;
import com.dorvodex.MyApplication;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.helper.LoadingHelper;
import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;
import com.dorvodex.util.PrefsUtils;
import com.dorvodex.versionupdatetask.VersionUpdateTaskActivity;
import com.dorvodex.webviewtask.WebViewLocalTxtTaskActivity;
import com.dorvodex.weight.NumberProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the settings page a logged-in user updates the app, reads the agreement, changes the
 * password and the phone, logs out, and then logs in with the new phone and password; a logout
 * with no cached user leaves no loading overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends ServerTest {
    private static final String PHONE = "13800000012";
    private static final String NEW_PHONE = "13900000012";

    @Test
    public void updateAgreementPasswordPhoneAndLogout() throws Exception {
        // The buffer is 300 KiB with a single nonzero byte at 12345, so a downloaded file that is
        // truncated, longer, or all zeros fails the byte comparison.
        byte[] apk = new byte[300 * 1024];
        apk[12345] = 7;
        server.setUpdateApk(apk);
        server.setVersion("0", "99", server.baseUrl() + "app/download/dorvodex.apk");
        // Marks external storage as mounted for the download step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoggedIn.as(server, PHONE, "oldpass1", "小王");
        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5); // the start page stores the version
        Activity settings = Launcher.open(new Intent(home, SettingTaskActivity.class));

        // version check: the dialog for the newer version, then the download with progress
        settings.findViewById(R.id.setting_task_li_version_check).performClick();
        // The version dialog is a fragment shown through the main looper, so the looper is idled
        // before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag("HomePagerTaskHomePresenter");
        dialog.getDialog().findViewById(R.id.dialog_version_update).performClick();
        Activity update = Launcher.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(VersionUpdateTaskActivity.class, update.getClass());
        // on mobile data the download waits for the network dialog's confirmation
        ShadowLooper.idleMainLooper();
        DialogFragment network = (DialogFragment) update.getFragmentManager().findFragmentByTag("VersionUpdateTaskActivity");
        network.getDialog().findViewById(R.id.dialog_tv_ok).performClick();
        NumberProgressBar progress = update.findViewById(R.id.version_upload_progress_bar);
        List<Intent> install = new ArrayList<>();
        // Polls the update page's started activities and keeps the first one, the installer intent
        // that the finished download leads to.
        Wait.until("the installer", () -> {
            Intent next = shadowOf(update).getNextStartedActivity();
            if (next != null) {
                install.add(next);
            }
            return !install.isEmpty();
        });
        // The progress bar ends at 100 once the download has finished.
        assertEquals(100, progress.getProgress());
        assertEquals("application/vnd.android.package-archive", install.get(0).getType());
        // The installer's data Uri names the downloaded file, which must hold exactly the bytes
        // the server served.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.get(0).getData().getPath()).toPath()));

        // the agreement
        settings.findViewById(R.id.setting_task_li_user_protocol).performClick();
        Activity agreement = Launcher.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(WebViewLocalTxtTaskActivity.class, agreement.getClass());
        assertTrue(Launcher.visibleTexts(agreement).contains(agreement.getString(R.string.user_agreement_txt)));

        // password: a wrong old one is refused with the code's message, the right one is changed
        settings.findViewById(R.id.setting_task_li_update_psw).performClick();
        Activity password = Launcher.open(shadowOf(settings).getNextStartedActivity());
        type(password, R.id.text_change_password_old, "wrongpass");
        type(password, R.id.text_change_password_new, "newpass2");
        password.findViewById(R.id.tv_change_password_ok).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing. startsWith allows text after the code.
        Wait.until("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("修改密码失败:306"));
        // Only the old password is retyped; the new password field still holds newpass2.
        type(password, R.id.text_change_password_old, "oldpass1");
        password.findViewById(R.id.tv_change_password_ok).performClick();
        Wait.until("the password page closes", password::isFinishing);

        // phone, with the SMS code the server sent
        settings.findViewById(R.id.setting_task_li_update_phone).performClick();
        Activity phone = Launcher.open(shadowOf(settings).getNextStartedActivity());
        type(phone, R.id.change_phone_txt, NEW_PHONE);
        phone.findViewById(R.id.li_obtain_verification_code).performClick();
        // The code exists only after the server has issued the SMS, so this wait also covers the
        // request's round trip.
        Wait.until("the SMS code", () -> server.lastSmsCode(NEW_PHONE) != null);
        type(phone, R.id.text_change_phone_code, server.lastSmsCode(NEW_PHONE));
        phone.findViewById(R.id.tv_change_phone_ok).performClick();
        Wait.until("the phone page closes", phone::isFinishing);
        // The server now finds the user under the new phone.
        assertEquals(NEW_PHONE, server.user(NEW_PHONE).get("phone").getAsString());

        // logout back to home
        settings.findViewById(R.id.setting_task_tv_quit_app).performClick();
        Wait.until("the settings page closes", settings::isFinishing);
        // Logout leaves an empty stored token and a cached user with no id.
        assertEquals("", PrefsUtils.getToken(settings));
        assertEquals(null, MyApplication.userInfo.getId());
        // The settings page started the home page as it closed.
        Activity homeAgain = Launcher.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(HomePagerTaskActivity.class, homeAgain.getClass());

        // the old password no longer logs in, the new one does
        homeAgain.findViewById(R.id.home_page_title_tv_right).performClick();
        Activity login = Launcher.open(shadowOf(homeAgain).getNextStartedActivity());
        type(login, R.id.et_input_phone, NEW_PHONE);
        type(login, R.id.et_input_psw, "oldpass1");
        login.findViewById(R.id.id_tv_user_signin).performClick();
        // The old password is refused for the new phone; the new password then logs in.
        Wait.until("the wrong password", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_input_psw, "newpass2");
        login.findViewById(R.id.id_tv_user_signin).performClick();
        Wait.until("the login", () -> NEW_PHONE.equals(MyApplication.userInfo.getPhone()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutWithoutCachedUserLeavesNoLoadingOverlay() throws Exception {
        // Clears the LoadingHelper singleton through reflection, so an overlay left from an
        // earlier test cannot be found.
        ReflectionHelpers.setStaticField(LoadingHelper.class, "instance", null);
        MyApplication.resetUserInfo();   // no user cached, as after a logout
        Activity settings = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), SettingTaskActivity.class));
        settings.findViewById(R.id.setting_task_tv_quit_app).performClick();
        ShadowLooper.idleMainLooper();
        // A loading overlay would be a fragment under this tag; it must be absent or no longer
        // added.
        Fragment loading = settings.getFragmentManager().findFragmentByTag("SettingTaskPresenter");
        assertTrue(loading == null || !loading.isAdded());
    }

    /**
     * Sets the field's text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
