/*
 * Exercises the authentication forms against the PlatformServer from ServerTest. The student and
 * organisation forms are reached from the personal info page; the real-name and identity forms are
 * reached from ModifyUserInfoActivity through NewAuthActivity. Each test grants camera, storage
 * and phone-state permissions, signs a user in with SignedIn, and walks the pages by opening each
 * queued intent through Launcher. Pictures.answer feeds pictures back to the forms. Background
 * uploads and submits are awaited with Wait, and each outcome is checked both in the server's
 * stored user fields and in the toasts or dialogs the pages show.
 */
package com.dorvodex.activity.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.Pictures;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.personalinfo.ActivityPersonalInfo;
import com.dorvodex.activity.setting.ModifyUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Authentication from the mine tab's personal info page, through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends ServerTest {
    /**
     * An 18-character ID number that both the forms and the server accept; the tests contrast it
     * with a 13-digit one and with one that differs only in the last character.
     */
    private static final String VALID_ID = "11010519491231002X";

    /** Student: a wrong ID number is refused by the form's own check; photos, university and college picked; under review. */
    @Test
    public void studentAuthentication() throws Exception {
        grantPermissions();
        String phone = "13800001030";
        MainActivity main = SignedIn.as(server, phone, "secret30", "小李");
        TwoAuthActivity auth = openAuth(main);
        // The student form is the first fragment in the auth activity's manager; the test keeps it
        // to read imageUrls, which grows by one per finished upload.
        StudentAuthFragment student = (StudentAuthFragment) auth.getSupportFragmentManager().getFragments().get(0);

        ((EditText) auth.findViewById(R.id.et_auth_name)).setText("李雷");
        ((EditText) auth.findViewById(R.id.et_auth_identity_num)).setText("110105194912310021");
        // Submitting the 18-digit number whose last character differs from VALID_ID is refused
        // with a toast shown at once, without waiting on the server.
        auth.findViewById(R.id.tv_base_right).performClick();
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.et_auth_identity_num)).setText(VALID_ID);

        // Each photo needs two answers: the first plays the camera, writing into the EXTRA_OUTPUT
        // the form gave, and the second plays the crop screen.
        auth.findViewById(R.id.iv_auth_front).performClick();
        Pictures.answer(auth);                                       // camera
        Pictures.answer(auth);                                       // crop, then upload
        // The upload runs off the main thread, so the list size is polled rather than read at
        // once.
        Wait.until("front uploaded", () -> student.imageUrls.size() == 1);
        auth.findViewById(R.id.iv_auth_back).performClick();
        Pictures.answer(auth);
        Pictures.answer(auth);
        Wait.until("back uploaded", () -> student.imageUrls.size() == 2);

        auth.findViewById(R.id.tv_ia_university).performClick();
        // Typing the keyword narrows the university list before the row is picked; pick hands the
        // search page's result back to auth.
        pick(auth, "清华", "清华大学");
        assertEquals("学校：清华大学", ((TextView) auth.findViewById(R.id.tv_ia_university)).getText().toString());
        auth.findViewById(R.id.tv_ia_department).performClick();
        // No keyword is typed for the college, so its row must already be among the list's
        // laid-out children.
        pick(auth, null, "计算机系");
        auth.findViewById(R.id.tv_ia_university).performClick();    // a new university pick drops the college
        pick(auth, "清华", "清华大学");
        auth.findViewById(R.id.tv_base_right).performClick();
        // Submitting right after the university re-pick shows that the college was cleared.
        assertEquals("请选择学院", ShadowToast.getTextOfLatestToast());
        auth.findViewById(R.id.tv_ia_department).performClick();
        pick(auth, null, "计算机系");

        auth.findViewById(R.id.tv_base_right).performClick();
        // The submit runs in the background; the test waits until the server has stored authStatus
        // 2 for this user.
        Wait.until("under review", () -> "2".equals(server.user(phone).get("authStatus").getAsString()));
        assertEquals("李雷", server.user(phone).get("realName").getAsString());
        // The picked college is stored as collegeId 21, and both photo URLs are kept in one
        // comma-joined string, so splitting it gives 2.
        assertEquals("21", server.user(phone).get("collegeId").getAsString());
        assertEquals(2, server.user(phone).get("idCardImgUrls").getAsString().split(",").length);
        // The form closes only after the success dialog's button is tapped.
        clickSure(auth);
        Wait.until("form closed", auth::isFinishing);

        server.setUserField(phone, "authStatus", "3");      // the platform approves; the mine tab asks the server again
        // Leaving the mine tab and coming back makes it ask the server again, which brings the
        // approved status 3 into App.currentUser.
        main.findViewById(R.id.rb_bottom_tab_home).performClick();
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        Wait.until("state reloaded", () -> "3".equals(App.currentUser.getAuthStatus()));
        main.findViewById(R.id.iv_pi_header).performClick();
        ActivityPersonalInfo info = (ActivityPersonalInfo) next(main);
        // With status 3, the personal info page shows the verified label and the real name entered
        // in the form.
        assertEquals("已认证", ((TextView) info.findViewById(R.id.user_shenhe)).getText().toString());
        assertEquals("李雷", ((TextView) info.findViewById(R.id.real_name)).getText().toString());
    }

    /** The success dialog's button. */
    private static void clickSure(Activity host) throws Exception {
        // The wait polls until the latest dialog holds tv_sure; the second of looper time after
        // the click lets its handling finish.
        Wait.until("success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Organisation: a licence number another user gave is refused with the code's message; a new one goes under review. */
    @Test
    public void organisationAuthentication() throws Exception {
        grantPermissions();
        // Another user already holds the licence number the form enters first, so the server
        // refuses it as a duplicate.
        server.addUser("13800001041", "secret41", "老机构");
        server.setUserField("13800001041", "licenseCode", "91110000L1");
        String phone = "13800001040";
        MainActivity main = SignedIn.as(server, phone, "secret40", "新机构");
        TwoAuthActivity auth = openAuth(main);

        // Checking the organisation button swaps the form; idling the looper lets the swap finish
        // before the organisation fields are filled.
        auth.findViewById(R.id.rb_auth_org).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(auth.findViewById(R.id.et_org_name).isShown());
        ((EditText) auth.findViewById(R.id.et_org_name)).setText("青年摄影社");
        ((EditText) auth.findViewById(R.id.et_org_license_num)).setText("91110000L1");
        auth.findViewById(R.id.iv_org_license).performClick();
        ShadowLooper.idleMainLooper();
        Pictures.answer(auth);                                       // picker
        Pictures.answer(auth);                                       // crop, then upload
        ImageView license = (ImageView) auth.findViewById(R.id.iv_org_license);
        // The licence upload leaves no list to count, so the test takes the CENTER_CROP scale type
        // on the ImageView as the sign that the picture is in place.
        Wait.until("licence uploaded", () -> license.getScaleType() == ImageView.ScaleType.CENTER_CROP);

        auth.findViewById(R.id.tv_base_right).performClick();
        // The server refuses the duplicate, so the toast comes later and is polled for.
        Wait.until("refused", () -> "机构营业执照号重复".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) auth.findViewById(R.id.et_org_license_num)).setText("91110000L2");
        auth.findViewById(R.id.tv_base_right).performClick();
        Wait.until("under review", () -> "2".equals(server.user(phone).get("authStatus").getAsString()));
        assertEquals("青年摄影社", server.user(phone).get("orgName").getAsString());
        clickSure(auth);
        // clickSure has already idled the looper, so the form is finishing without a further wait.
        assertTrue(auth.isFinishing());
    }

    /**
     * Real name, from the user-info page's authentication entry: a short ID number is refused by the form, one with a
     * wrong check digit by the server; a valid one goes under review.
     */
    @Test
    public void realNameAuthentication() throws Exception {
        grantPermissions();
        String phone = "13800001060";
        MainActivity main = SignedIn.as(server, phone, "secret60", "小王");
        // ModifyUserInfoActivity is opened straight from an intent rather than through the tabs.
        ModifyUserInfoActivity modify = (ModifyUserInfoActivity) Launcher.open(new Intent(main, ModifyUserInfoActivity.class));
        modify.findViewById(R.id.userAuth).performClick();
        NewAuthActivity home = (NewAuthActivity) next(modify);
        assertEquals("未认证", ((TextView) home.findViewById(R.id.tv_auth_name)).getText().toString());
        home.findViewById(R.id.rl_auth_name).performClick();
        RealNameAuthActivity real = (RealNameAuthActivity) next(home);

        ((EditText) real.findViewById(R.id.et_auth_name)).setText("王芳");
        EditText id = (EditText) real.findViewById(R.id.et_auth_identity_num);
        // A 13-digit number fails the form's own check; this form's toast text differs from the
        // student form's.
        id.setText("1101051949123");
        real.findViewById(R.id.tv_base_right).performClick();
        assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // For each side, the dialog's take-photo entry starts the camera, and then the camera and
        // crop are answered as in the student test.
        for (int side : new int[]{R.id.iv_auth_front, R.id.iv_auth_back}) {
            real.findViewById(side).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_take_photo).performClick();
            Pictures.answer(real);                                   // camera
            Pictures.answer(real);                                   // crop, then upload
        }
        Wait.until("both sides uploaded", () -> real.imageUrls.size() == 2);
        // The number whose last character differs from VALID_ID passes this form, but the server
        // refuses it, which gives the failure toast.
        id.setText("110105194912310021");
        real.findViewById(R.id.tv_base_right).performClick();
        Wait.until("server refuses the check digit", () -> "身份证信息上传失败".equals(ShadowToast.getTextOfLatestToast()));
        id.setText(VALID_ID);
        real.findViewById(R.id.tv_base_right).performClick();
        Wait.until("accepted", () -> "身份证信息上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.user(phone).get("authStatus").getAsString());        // under review
        assertEquals("王芳", server.user(phone).get("realName").getAsString());
    }

    /** Identity, as someone other than a student: a description and a photographed paper go under review. */
    @Test
    public void identityAuthentication() throws Exception {
        grantPermissions();
        String phone = "13800001070";
        MainActivity main = SignedIn.as(server, phone, "secret70", "侠客");
        ModifyUserInfoActivity modify = (ModifyUserInfoActivity) Launcher.open(new Intent(main, ModifyUserInfoActivity.class));
        modify.findViewById(R.id.userAuth).performClick();
        NewAuthActivity home = (NewAuthActivity) next(modify);
        home.findViewById(R.id.rl_auth_identity).performClick();
        IdentityAuthActivity identity = (IdentityAuthActivity) next(home);

        // Choosing the personal option and submitting with no description is refused at once with
        // a toast.
        identity.findViewById(R.id.ll_auth_person_image).performClick();
        identity.findViewById(R.id.tv_base_right).performClick();
        assertEquals("请填写身份描述", ShadowToast.getTextOfLatestToast());
        ((EditText) identity.findViewById(R.id.et_ia_des)).setText("独立摄影师");
        identity.findViewById(R.id.iv_ia_add_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_take_photo).performClick();
        // This form uploads straight after the camera with no crop screen, so one answer is
        // enough.
        Pictures.answer(identity);                                   // camera, then upload
        Wait.until("paper uploaded", () -> identity.uploadedImageNames.size() == 1);
        identity.findViewById(R.id.tv_base_right).performClick();
        Wait.until("accepted", () -> "身份信息上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // This form records its state in perfectStatus, not authStatus.
        assertEquals("2", server.user(phone).get("perfectStatus").getAsString());     // under review
        assertEquals("独立摄影师", server.user(phone).get("whoAmI").getAsString());
    }

    /**
     * Goes to the mine tab, opens personal info from the header, checks the not-yet-verified
     * label, and opens the two-form auth activity from the commit row.
     */
    private static TwoAuthActivity openAuth(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        main.findViewById(R.id.iv_pi_header).performClick();
        ActivityPersonalInfo info = (ActivityPersonalInfo) next(main);
        assertEquals("立即认证", ((TextView) info.findViewById(R.id.user_shenhe)).getText().toString());
        info.findViewById(R.id.real_commit_layout).performClick();
        return (TwoAuthActivity) next(info);
    }

    /** The search page the click opened: types the keyword, picks the row, hands the choice back to the host. */
    private static void pick(Activity host, String keyword, String row) throws Exception {
        // The search page was started for a result; opening its intent here and passing its result
        // code and intent back with receiveResult plays the round trip Android would make.
        Intent request = shadowOf(host).getNextStartedActivity();
        SearUniversityActivity search = (SearUniversityActivity) Launcher.open(request);
        ListView list = (ListView) search.findViewById(R.id.id_university_listview);
        Wait.until("list loaded", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        if (keyword != null) {
            ((EditText) search.findViewById(R.id.text_university_name)).setText(keyword);
            ShadowLooper.idleMainLooper();
        }
        // Only rows laid out as children are searched, with i as both position and id; if no row
        // matches, the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (row.equals(((TextView) item.findViewById(R.id.id_text_university_name)).getText().toString())) {
                list.performItemClick(item, i, i);
                assertTrue(search.isFinishing());
                shadowOf(host).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** The permissions the forms ask for. */
    private static void grantPermissions() {
        // Grants these permissions up front so the forms' permission checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Opens whatever the given activity started last; Robolectric removes that intent from its
     * queue.
     */
    private static Activity next(Activity from) throws Exception {
        return Launcher.open(shadowOf(from).getNextStartedActivity());
    }
}
