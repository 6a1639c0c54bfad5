/*
 * Exercises the settings page reached from the mine tab, each test signing in its own user on the
 * test server and opening the page through openSettings(). Several buttons depend on static stamps
 * in ImageUtil, and the tests set the stamp for a button to 0 right before clicking it, so a value
 * left by an earlier click cannot affect this one. The share popup lives in the page's fragment in
 * id_content, found with homeFragment(). Server effects are checked through the test server's
 * records, and messages through Robolectric's latest toast or dialog.
 */
package com.dorvodex.activity.setting;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.login.LoginActivity;
import com.dorvodex.activity.util.ImageUtil;
import com.dorvodex.util.FileSizeUtil;
import com.dorvodex.util.PasswordEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page the mine tab opens: clear cache, password, feedback (sent again after a session refresh),
 * version check (its failure shown), share (reported to the server), logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    @Test
    public void clearCacheEmptiesImageCache() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001411", "secret14", "庚");
        // Files under getExternalFilesDir(null)/image are what the page measures as cache.
        File images = new File(main.getExternalFilesDir(null), "image");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "a.jpg"))) {
            // 2 * 1024 * 1024 zero bytes is 2 MiB, which the page shows as "2.0M".
            out.write(new byte[2 * 1024 * 1024]);
        }
        Activity settings = openSettings(main);
        TextView size = (TextView) settings.findViewById(R.id.id_me_clear_cache_name);
        assertEquals("2.0M", size.getText().toString());

        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp4", 0L);
        settings.findViewById(R.id.id_me_clear_cache).performClick();
        // The label may update after other work finishes, so the test waits for "0.0M" instead of
        // asserting at once.
        Wait.until("cache cleared", () -> "0.0M".equals(size.getText().toString()));
        // The image directory must measure exactly 0 after clearing.
        assertEquals(0.0, FileSizeUtil.getFileSize(images.getPath(), 3), 0);
    }

    @Test
    public void changePasswordRefusesWrongOldOne() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001412", "secret14", "辛");
        Activity settings = openSettings(main);
        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp2", 0L);
        settings.findViewById(R.id.id_me_modify_password).performClick();
        ShadowLooper.idleMainLooper();   // the password form takes the list's place

        ((EditText) settings.findViewById(R.id.oldPassword)).setText("wrong14");
        ((EditText) settings.findViewById(R.id.newPassword)).setText("fresh14");
        // With a wrong old password the form answers with a toast before any password is stored.
        submit(settings);
        assertEquals("原密码不正确！", ShadowToast.getTextOfLatestToast());

        ((EditText) settings.findViewById(R.id.oldPassword)).setText("secret14");
        ((EditText) settings.findViewById(R.id.confirmPassword)).setText("fresh15");
        submit(settings);
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());

        ((EditText) settings.findViewById(R.id.confirmPassword)).setText("fresh14");
        submit(settings);
        // The server keeps the encoded password; equalsIgnoreCase accepts either letter case of
        // PasswordEncoder's output.
        Wait.until("password changed", () -> PasswordEncoder.encode("fresh14").equalsIgnoreCase(
                server.user("13800001412").get("password").getAsString()));
        Wait.until("told", () -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackStoredEmptyRefused() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001413", "secret14", "壬");
        Activity settings = openSettings(main);
        settings.findViewById(R.id.id_me_feedback).performClick();
        // The feedback page is the next activity the settings page started.
        Activity feedback = Launcher.open(shadowOf(settings).getNextStartedActivity());

        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp1", 0L);
        feedback.findViewById(R.id.btn_submit).performClick();
        // Empty text is refused with a toast; the later size() == 1 check shows nothing was
        // stored.
        assertEquals("怎么着也得写点吧！", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedBack)).setText("希望能按学校筛选任务");
        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp1", 0L);
        feedback.findViewById(R.id.btn_submit).performClick();
        Wait.until("feedback stored", () -> server.feedbacks().size() == 1);
        assertEquals("希望能按学校筛选任务", server.feedbacks().get(0).get("content").getAsString());
        // The stored feedback carries the signed-in user's server id.
        assertEquals(server.user("13800001413").get("id").getAsString(), server.feedbacks().get(0).get("userId").getAsString());

        App.currentUser.setToken("expired");   // the server answers 1000, and the app signs in again
        ((EditText) feedback.findViewById(R.id.feedBack)).setText("会话过期后也能提交");
        // The stamp is zeroed again before every submit so each one goes through.
        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp1", 0L);
        feedback.findViewById(R.id.btn_submit).performClick();
        Wait.until("feedback stored after signing in again", () -> server.feedbacks().size() == 2);
        assertEquals("会话过期后也能提交", server.feedbacks().get(1).get("content").getAsString());
    }

    @Test
    public void versionCheckFailureIsShown() throws Exception {
        Activity settings = openSettings(SignedIn.as(server, "13800001417", "secret14", "寅"));
        settings.findViewById(R.id.id_me_version_check).performClick();   // the update address is not reachable here
        // The latest alert may be null or another dialog until the failure shows, so both
        // conditions are checked.
        Wait.until("failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && "无法获取版本更新信息!".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void shareToWechatFriends() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001414", "secret14", "癸");
        Activity settings = openSettings(main);
        ShareSDK.clearShares();
        settings.findViewById(R.id.share_to_friends).performClick();
        // The share popup belongs to the fragment in id_content, not to the activity, and is read
        // by reflection.
        PopupWindow dialog = ReflectionHelpers.getField(homeFragment(settings), "select");
        dialog.getContentView().findViewById(R.id.weixin_friend_btn).performClick();
        Wait.until("shared", () -> ShareSDK.lastShareParams != null);
        assertEquals("Wechat", ShareSDK.lastSharePlatform);
        assertTrue(ShareSDK.lastShareParams.text.contains("映用"));
        // The toast comes after the share report was accepted, so the share list is read only
        // after it.
        Wait.until("share reported", () -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.shares().get(0).get("destApp").getAsString());   // WeChat friends
        // Compared as JSON elements, so type must match as well as value.
        assertEquals(server.user("13800001414").get("id"), server.shares().get(0).get("userId"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001415", "secret14", "子");
        Activity settings = openSettings(main);
        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp3", 0L);
        settings.findViewById(R.id.quit_layout).performClick();
        // The login start is peeked, not consumed, while waiting.
        Wait.until("login page opened", () -> {
            android.content.Intent next = shadowOf(settings).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertNull(App.currentUser);
        // The server's token for the user is cleared, not only the app's copy.
        assertNull(server.user("13800001415").get("token"));
    }

    /** The mine tab's settings row opens the settings page. */
    private static Activity openSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        main.findViewById(R.id.setting_layout).performClick();
        // The mine tab is clicked first so the setting row is reachable; the page opened is
        // whatever that click started.
        return Launcher.open(shadowOf(main).getNextStartedActivity());
    }

    private static Object homeFragment(Activity settings) {
        return ((FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.id_content);
    }

    private static void submit(Activity settings) {
        // Zeroed before every submit so consecutive submits in one test all go through.
        ReflectionHelpers.setStaticField(ImageUtil.class, "throttleStamp1", 0L);
        settings.findViewById(R.id.btn_submit).performClick();
    }
}
