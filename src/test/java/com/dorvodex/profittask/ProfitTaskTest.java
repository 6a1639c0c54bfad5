/*
 * Checks the profit page against the test server. Earnings the server credits to the user must
 * appear on the mine and profit pages, with a dated bill. Empty or too-large withdrawal amounts
 * are refused with toasts. A valid withdrawal goes through a WeChat sign-in whose entry page
 * reopens the profit page, and it lowers the earnings on the server. Before each test, the WeChat
 * API is pointed at the test server through a system property and WXAPIFactory is reset. Each test
 * then sets the auth code the sign-in returns.
 */
package com.dorvodex.profittask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.LoggedIn;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.homepageminetask.HomePagerMineTaskActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profit page shows the earnings the server holds and their bills; a withdrawal to WeChat lowers them, bad amounts are refused. */
@RunWith(RobolectricTestRunner.class)
public class ProfitTaskTest extends ServerTest {
    private static final String PHONE = "13800000011";
    /**
     * The application context, used to build the intents that open pages directly.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void weChatAtTheServer() {
        // Runs before each test so the WeChat base URL is this test's server; WXAPIFactory.reset
        // is called after the property is set.
        System.setProperty("dorvodex.wxBaseUrl", server.baseUrl());
        WXAPIFactory.reset();
    }

    @Test
    public void profitShowsServerEarningsAndWithdrawalLowersThem() throws Exception {
        LoggedIn.as(server, PHONE, "secret11", "小十一");
        // a publisher bought the user's video for 50 yuan; the user is real-name attested
        server.rewardVideo(server.addVideo(server.addTask("街舞挑战"), PHONE, "video11", "cover11"), 50);
        server.setUserField(PHONE, "authStatus", "3");
        // The code the WeChat sign-in hands back in this test.
        WXAPIFactory.setAuthCode("wx-code-11");

        Activity mine = Launcher.open(new Intent(app, HomePagerMineTaskActivity.class));
        // The mine page shows 50 as "50.00" while the profit page shows "50.0", so each wait
        // matches its own page's format.
        Wait.until("the earnings on the mine page", () -> "50.00".equals(text(mine, R.id.home_page_mine_earning_money)));
        mine.findViewById(R.id.homepage_mine_task_top_item_earning_layout).performClick();
        Activity profit = Launcher.open(shadowOf(mine).getNextStartedActivity());
        Wait.until("the earnings on the profit page", () -> "50.0".equals(text(profit, R.id.profit_item_tv_earning)));
        // text returns null until the bill view exists. The line below then expects a four-digit
        // year, month, day, hours and minutes.
        Wait.until("the bill with its date", () -> text(profit, R.id.profit_task_tv_time) != null);
        assertTrue(text(profit, R.id.profit_task_tv_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        // The empty amount and 60, which is more than the 50 earned, are each refused with their
        // own toast.
        withdraw(profit, "");
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        withdraw(profit, "60");
        assertEquals("提现金额不能大于当前收益总额", ShadowToast.getTextOfLatestToast());

        // 20: WeChat signs in, its entry page opens the profit page again with the openId, which is bound and paid to
        withdraw(profit, "20");
        Intent[] started = new Intent[1];
        // WeChat's answer starts an activity from the application, not from the profit page, so
        // the application's shadow is polled.
        Wait.until("WeChat's answer", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity wxEntry = Launcher.open(started[0]);
        // The entry page then starts the profit page again; that second start is awaited on its
        // own shadow.
        Wait.until("the profit page again", () -> (started[0] = shadowOf(wxEntry).getNextStartedActivity()) != null);
        Activity profitAgain = Launcher.open(started[0]);
        // 50 minus 20 leaves 30, shown as "30.0" and held by the server as cardCounts 30, compared
        // with a zero delta.
        Wait.until("the lowered earnings", () -> "30.0".equals(text(profitAgain, R.id.profit_item_tv_earning)));
        assertEquals(30, server.user(PHONE).get("cardCounts").getAsDouble(), 0);
        // After the withdrawal, the server marks the user as bound to WeChat with "1".
        assertEquals("1", server.user(PHONE).get("isBindWeixin").getAsString());
    }

    private static void withdraw(Activity profit, String amount) {
        profit.findViewById(R.id.profit_item_withdraw).performClick();
        // The dialog may be posted, so the looper is idled before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(amount);
        input.findViewById(R.id.dialog_tv_ok).performClick();
        // Idling again runs work posted by the confirm click before the caller reads the toast.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returning null for a missing view lets the wait conditions poll before the view exists.
        return view == null ? null : view.getText().toString();
    }
}
