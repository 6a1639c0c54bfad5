/*
 * Signs in a VIP user with a real name, a 5000 balance and one income record, then walks the
 * U-bean account page, its withdraw page and its withdrawal-record page against the test server.
 * The server is seeded before signing in, and the mine tab is clicked and waited on so that
 * App.currentUser carries the balance before the account page opens. The withdraw page first
 * refuses too large an amount and then accepts a smaller one, after which both the server's copy
 * and the app's kept user must show the reduced balance.
 */
package com.dorvodex.activity.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.mine.WithdrawActivity;
import com.dorvodex.activity.mine.WithdrawRecordActivity;
import com.dorvodex.activity.myuaccount.NewActivityUdouAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The U-bean account, a withdrawal of its balance (one over the balance refused) and the withdrawal records (under way). */
@RunWith(RobolectricTestRunner.class)
public class BalanceWithdrawTest extends ServerTest {
    @Test
    public void withdrawBalance() throws Exception {
        String me = "13800001195";
        server.addUser(me, "secret95", "我");   // set up before the tabs load the user
        server.setUserField(me, "balance", 5000);
        server.setUserField(me, "vip", "1");
        server.setUserField(me, "realName", "张三");
        server.addAccountRecord(me, "1", "任务奖励", 5000, "1");
        MainActivity main = SignedIn.as(server, me, "secret95", "我");
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();   // the mine tab reloads the user
        // getBalance can be null until the reload arrives, so the null check has to come before
        // the comparison.
        Wait.until("user reloaded", () -> App.currentUser.getBalance() != null && App.currentUser.getBalance() == 5000);

        Activity account = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), NewActivityUdouAccount.class));
        // The 5000 record is shown divided by 100, as + 50.00元, while the balance itself appears
        // as the plain 5000.
        Wait.until("record shown", () -> Launcher.visibleTexts(account).contains("+ 50.00元"));
        assertTrue(Launcher.visibleTexts(account).contains("5000"));

        // the account's Alipay button opens the withdraw page for an authenticated user
        Activity withdraw = Launcher.open(new Intent(account, WithdrawActivity.class));
        ((EditText) withdraw.findViewById(R.id.account_zfb_id)).setText("zhangsan@alipay");
        ((EditText) withdraw.findViewById(R.id.now_money_id)).setText("80");
        withdraw.findViewById(R.id.submit_start_id).performClick();
        // 80 yuan is more than the 50 yuan that a 5000 balance holds, so the page refuses it with
        // a toast.
        assertEquals("提现余额不足！", ShadowToast.getTextOfLatestToast());
        // 2100 ms leaves a 100 ms margin over that window.
        Thread.sleep(2100);   // the button ignores clicks within 2 s of the last
        ((EditText) withdraw.findViewById(R.id.now_money_id)).setText("20");
        withdraw.findViewById(R.id.submit_start_id).performClick();
        // 20 yuan taken from 5000 leaves 5000 - 20 × 100 = 3000 on the server.
        Wait.until("balance taken", () -> server.user(me).get("balance").getAsDouble() == 3000);
        // The kept user is updated after the server, so this waits for it to change before the
        // exact value is checked.
        Wait.until("the kept balance follows", () -> App.currentUser.getBalance() != 5000);
        assertEquals(3000, App.currentUser.getBalance(), 0);   // in fen, as the server keeps it

        account.findViewById(R.id.get_money_notes).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(WithdrawRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity records = Launcher.open(next);
        // The new withdrawal is listed in yuan with one decimal place, and its status is still
        // pending.
        Wait.until("withdrawal listed", () -> Launcher.visibleTexts(records).contains("提现20.0元"));
        assertTrue(Launcher.visibleTexts(records).contains("处理中"));
    }
}
