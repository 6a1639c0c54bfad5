/*
 * Seeds a user with a 2550 card balance and three account records, opens the coin account from the
 * amount on the mine tab, and checks its balance and records. Only the two type-2 records are
 * expected; the type-5 one must not appear.
 */
package com.dorvodex.activity.people;

import android.app.Activity;
import android.content.Intent;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.myuaccount.NewActivityUbiAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coin accounts reached from the mine tab's amounts. */
@RunWith(RobolectricTestRunner.class)
public class CoinAccountTest extends ServerTest {
    @Test
    public void coinAccountShowsBalanceAndRecords() throws Exception {
        String phone = "13800001110";
        server.addUser(phone, "secret10", "U币");   // set up before the tabs load the user
        server.setUserField(phone, "cardBalance", 2550);
        server.addAccountRecord(phone, "2", "充值", 3000, "1");
        server.addAccountRecord(phone, "2", "发布任务", 450, "0");
        server.addAccountRecord(phone, "5", "收益", 12, "1");
        MainActivity main = SignedIn.as(server, phone, "secret10", "U币");

        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        // The card balance of 2550 is shown divided by 100, as 25.50.
        Wait.until("balance shown", () -> Launcher.visibleTexts(main).contains("25.50"));
        main.findViewById(R.id.main_head_tv_paymoney).performClick();
        // Under Robolectric the click only records the started intent, so the account page is
        // opened from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewActivityUbiAccount.class.getName(), next.getComponent().getClassName());
        Activity account = Launcher.open(next);

        // The record with flag 0 shows as a deduction, 450 becoming - 4.50元, and the flag-1 top-up
        // of 3000 shows as + 30.00元.
        Wait.until("records shown", () -> Launcher.visibleTexts(account).contains("- 4.50元"));
        List<String> texts = Launcher.visibleTexts(account);
        assertTrue(texts.toString(), texts.contains("25.50"));
        assertTrue(texts.toString(), texts.contains("+ 30.00元") && texts.contains("发布任务"));
        // The type-5 record is not listed on this page, so its title must be absent.
        assertTrue(texts.toString(), !texts.contains("收益"));
    }
}
