/*
 * Seeds a user with 50 in cardCounts, authStatus 3 and one type-5 earnings record, opens the
 * withdraw page from the mine tab's earnings, and drives it through its amount dialog. Amounts
 * that are too large or too small are refused with toasts. A valid amount first sends a WeChat
 * sign-in request and is only completed once the sign-in answer is delivered back to the page. The
 * test then checks the server's remaining earnings, the stored openId and the record count, as
 * well as the earnings shown on the mine tab, which is still open.
 */
package com.dorvodex.activity.people;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.withdraw.YingbiWithDraw;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's earnings open the withdraw page; an amount over the earnings is refused, one within is paid out. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends ServerTest {
    @After
    public void resetWeChat() {
        WXAPIFactory.reset();
    }

    @Test
    public void withdrawEarnings() throws Exception {
        String phone = "13800001111";
        server.addUser(phone, "secret11", "提现");   // set up before the tabs load the user
        server.setUserField(phone, "cardCounts", 50);
        server.setUserField(phone, "authStatus", "3");
        server.addAccountRecord(phone, "5", "任务收益", 50, "1");
        MainActivity main = SignedIn.as(server, phone, "secret11", "提现");
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        // 50 in cardCounts is shown as 50.00.
        Wait.until("earnings shown", () -> Launcher.visibleTexts(main).contains("50.00"));
        main.findViewById(R.id.main_head_tv_getmoney).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YingbiWithDraw.class.getName(), next.getComponent().getClassName());
        // The page is built through an ActivityController rather than Launcher.open, because the
        // controller is needed later to deliver a new intent and to pause and resume the page.
        ActivityController<YingbiWithDraw> page = Robolectric.buildActivity(YingbiWithDraw.class, next).setup();
        YingbiWithDraw withdraw = page.get();
        Wait.until("record shown", () -> Launcher.visibleTexts(withdraw).contains("+ 50.00"));
        assertTrue(Launcher.visibleTexts(withdraw).contains("50.00"));

        enterAmount(withdraw, "80");
        // 80 is more than the 50 held.
        assertEquals("当前余额不足", ShadowToast.getTextOfLatestToast());
        enterAmount(withdraw, "5");
        // 5 is within the balance but below the 10 minimum.
        assertEquals("提现金额不能小于10元", ShadowToast.getTextOfLatestToast());

        // The auth code must be set before the valid amount is entered, since that click starts
        // the WeChat sign-in.
        WXAPIFactory.setAuthCode("wx-code-1111");
        enterAmount(withdraw, "20");
        // A valid amount does not pay out by itself; the page first sends a SendAuth request.
        assertTrue(WXAPIFactory.getLastRequest() instanceof SendAuth.Req);
        // WeChat's sign-in answer comes back to the page as the intent it reads
        Intent answer = new Intent(withdraw, YingbiWithDraw.class).putExtra("isweixin", 1).putExtra("openId", "openid-1111");
        // newIntent delivers the answer, and the pause and resume that follow let the page's
        // resume step act on it.
        page.newIntent(answer).pause().resume();
        Wait.until("withdraw record shown", () -> Launcher.visibleTexts(withdraw).contains("- 20.00"));
        // 50 less the 20 withdrawn leaves 30. The openId from the answer is stored, and the
        // withdrawal adds a second type-5 record beside the earnings record.
        assertEquals(30.0, server.user(phone).get("cardCounts").getAsDouble(), 0.001);
        assertEquals("openid-1111", server.user(phone).get("openId").getAsString());
        assertEquals(2, server.accountRecords(phone, "5").size());
        TextView earnings = main.findViewById(R.id.main_head_tv_getmoney);    // the mine tab, told with Message 1007
        // The earnings text falls from 50.00 to 30.00.
        Wait.until("earnings fall on the mine tab", () -> "30.00".equals(earnings.getText().toString()));
    }

    /**
     * Opens the amount dialog, enters the text and confirms; the dialog's view is the EditText
     * itself. Idling the main looper runs posted work, so any refusal toast exists before the
     * caller reads it.
     */
    private static void enterAmount(YingbiWithDraw withdraw, String amount) {
        withdraw.findViewById(R.id.withdraw).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(amount);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
