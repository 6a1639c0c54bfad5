/*
 * Drives the user-info page of a signed-in account through its dialogs and checks what the test
 * server stores afterwards. One test walks the page in order. The sex row is refused. Nickname,
 * blood type and birthday are picked and saved. A second nickname is saved after the double-tap
 * guard is reset. Last, the identity description page opened from the same page is refused when
 * empty and then saved. Every server check reads the account by the phone used at sign-in, and
 * later steps reuse the same open page, so the order of steps matters.
 */
package com.dorvodex.activity.personalinfo;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.setting.IndentityDesActivity;
import com.dorvodex.activity.setting.ModifyUserInfoActivity;
import com.dorvodex.activity.util.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user-info page (as the personal center opens it) keeps the sex given at registration, saves nickname, blood
 * type and birthday, and its identity description page saves the introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserInfoTest extends ServerTest {
    @Test
    public void modifyUserInfoAndIdentityDescription() throws Exception {
        String phone = "13800001050";
        // Signs in through the test server; the returned main activity serves only as the context
        // for the launch intent below.
        MainActivity main = SignedIn.as(server, phone, "secret50", "小周");
        ModifyUserInfoActivity modify = (ModifyUserInfoActivity) Launcher.open(new Intent(main, ModifyUserInfoActivity.class));

        modify.findViewById(R.id.sexLayout).performClick();
        // The sex row only raises a toast and opens no dialog, so nothing has to be dismissed
        // before the next row is tapped.
        assertEquals("注册成功后，性别不可更改", ShadowToast.getTextOfLatestToast());

        modify.findViewById(R.id.nicknameEditLayout).performClick();
        AlertDialog nick = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nick).getView()).setText("周周");
        nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the dialog's positive click run before the next row opens its
        // own dialog.
        ShadowLooper.idleMainLooper();
        modify.findViewById(R.id.blodTypeLayout).performClick();
        // Picks item 1 of the blood-type list; the assertion below reads the same index from
        // R.array.blodTypes rather than a fixed text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        modify.findViewById(R.id.birthdayLayout).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 is November and the stored birthday is
        // expected as 19961102.
        birthday.updateDate(1996, 10, 2);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        modify.findViewById(R.id.saveBtn).performClick();
        // Polls the server record until the new nickname appears; the blood type and birthday from
        // the same save are then checked directly.
        Wait.until("saved", () -> "周周".equals(server.user(phone).get("nickName").getAsString()));
        assertEquals(modify.getResources().getStringArray(R.array.blodTypes)[1], server.user(phone).get("bloodType").getAsString());
        assertEquals("19961102", server.user(phone).get("birthday").getAsString());

        // a Latin nickname of 8 letters is within the 12 the save allows, and is kept whole
        modify.findViewById(R.id.nicknameEditLayout).performClick();
        nick = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nick).getView()).setText("zhouzhou");
        nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Zeroing the stamp makes the last tap look long past, so this second save is not dropped.
        ReflectionHelpers.setStaticField(ImageUtil.class, "quickClickStamp", 0L);   // the button ignores taps within 2 s
        modify.findViewById(R.id.saveBtn).performClick();
        // Waits only for the nickname to change, then asserts the exact value, so an altered or
        // cut name fails showing its value rather than as a timeout.
        Wait.until("saved again", () -> !"周周".equals(server.user(phone).get("nickName").getAsString()));
        assertEquals("zhouzhou", server.user(phone).get("nickName").getAsString());

        modify.findViewById(R.id.ll_indentity_des).performClick();
        // The description page is launched from the intent the user-info page started, not built
        // directly.
        IndentityDesActivity des = (IndentityDesActivity) Launcher.open(shadowOf(modify).getNextStartedActivity());
        des.findViewById(R.id.tv_base_right).performClick();
        // Submitting an empty content field is refused with a toast and nothing reaches the
        // server.
        assertEquals("提交的个人简介不可以为空", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();                     // ButterKnife takes the next click once this one is done
        ((EditText) des.findViewById(R.id.content)).setText("摄影社社长");
        des.findViewById(R.id.tv_base_right).performClick();
        // The has check comes first because Gson's get returns null for a missing key, and
        // getAsString on that would throw while the save is still pending.
        Wait.until("description saved", () -> server.user(phone).has("userDescription")
                && "摄影社社长".equals(server.user(phone).get("userDescription").getAsString()));
        // The success toast is awaited on its own, since the server record can change before it
        // shows.
        Wait.until("saved", () -> "个人简介保存成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // it closes half a second later
        // The page finishes itself after a successful save; one second of looper time covers its
        // delay.
        assertTrue(des.isFinishing());
    }
}
