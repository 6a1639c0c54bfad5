/*
 * Follows a task whose cost the balance cannot cover to the recharge page. It pays with Alipay and
 * WeChat, first unpaid and then paid, and checks the balance on the page and on the server. It
 * then checks the recharge records and the agreement page, and finally that the balance pays for
 * the task. PayTask and WXAPIFactory are static and are set per step. They are reset before and
 * after each test, so every test starts with both answering unpaid. Money on the server is stored
 * in hundredths of what the page shows.
 */
package com.dorvodex.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.alipay.sdk.app.PayTask;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.myuaccount.ActivityRecharge;
import com.dorvodex.activity.publish.ActivityPublishTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.activity.publish.PublishInterTaskTest;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A task the balance can't cover leads to the recharge page. Alipay or WeChat unpaid changes nothing; Alipay
 * or WeChat paid raises the balance by the coins bought, each is listed among the recharge records, and then the
 * balance pays for the task. The recharge agreement opens from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPayTest extends ServerTest {

    @Before
    public void unpaidWechat() {
        // Clears the last WeChat request and the paid flag left by an earlier test.
        WXAPIFactory.reset();
    }

    @After
    public void unpaid() {
        PayTask.setResult(null);
    }

    @Test
    public void rechargeRaisesBalanceOnlyWhenPaidAndThenPaysForTask() throws Exception {
        Activity page = PublishInterTaskTest.open(server, "13800000930", 0);
        PublishInterTaskTest.fill(page, "转发新品试吃", "60");
        // The page expects a balance of 0.00, which cannot cover the task, so submitting starts
        // ActivityPay.
        ActivityPay pay = (ActivityPay) ActivityPublishTest.follow(page, ActivityPay.class);
        TextView balance = pay.findViewById(R.id.user_balance);
        assertEquals("0.00", balance.getText().toString());

        pay.findViewById(R.id.pay_zhifubao).performClick();
        // Without an amount chosen, the page refuses with a toast at once.
        assertEquals("请选择要充值的金额", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.layout1).performClick();                 // ¥1, 69 U币
        pay.findViewById(R.id.pay_zhifubao).performClick();
        Wait.until("unpaid answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.getLastOrderInfo().contains("total_amount"));
        // Money is stored in hundredths: an unpaid order leaves 0.
        assertEquals(0, server.user("13800000930").get("cardBalance").getAsDouble(), 0.001);
        assertEquals("0.00", balance.getText().toString());

        pay.findViewById(R.id.pay_weixin).performClick();               // WeChat answers unpaid too
        Wait.until("WeChat asked", () -> WXAPIFactory.getLastRequest() instanceof PayReq);
        // The order sent to WeChat carries a prepay id from the server.
        assertTrue(((PayReq) WXAPIFactory.getLastRequest()).prepayId.startsWith("wx"));
        // WeChat's answer starts an activity from the application, not from the pay page, so it is
        // taken from the application's queue.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity entry = Launcher.open(answer);
        assertEquals("支付失败", ((TextView) entry.findViewById(R.id.wxPlaySucceedOrFail)).getText().toString());
        assertEquals(0, server.user("13800000930").get("cardBalance").getAsDouble(), 0.001);

        // An Alipay result with resultStatus 9000 counts as paid.
        PayTask.setResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.pay_zhifubao).performClick();
        Wait.until("paid balance shown", () -> "69.00".equals(balance.getText().toString()));
        // 69 coins are shown as 69.00 and stored as 6900.
        assertEquals(6900, server.user("13800000930").get("cardBalance").getAsDouble(), 0.001);

        WXAPIFactory.reset();
        WXAPIFactory.setPayPaid(true);                                  // WeChat paid: ¥6, 412 U币
        pay.findViewById(R.id.layout3).performClick();
        pay.findViewById(R.id.pay_weixin).performClick();
        Wait.until("WeChat asked again", () -> WXAPIFactory.getLastRequest() instanceof PayReq);
        server.payOrder(server.lastOrderId("13800000930"));             // WeChat tells the platform
        // Opening WeChat's answer makes the pay page read the balance again.
        Launcher.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // 69 + 412 = 481 coins, stored as 48100.
        Wait.until("WeChat-paid balance shown", () -> "481.00".equals(balance.getText().toString()));
        assertEquals(48100, server.user("13800000930").get("cardBalance").getAsDouble(), 0.001);

        pay.findViewById(R.id.tv_base_right).performClick();             // 充值记录
        Activity records = ActivityPublishTest.follow(pay, ActivityRecharge.class);
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
        // Exactly two recharge rows follow the headers: only the two paid orders are listed.
        Wait.until("recharges listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_di_integral)).getText().toString());
        }
        // rows.toString() is the failure message, so a failing run shows what was actually listed.
        assertTrue(rows.toString(), rows.contains("+ 1.00元") && rows.contains("+ 6.00元"));

        pay.findViewById(R.id.xieyi).performClick();
        Activity agreement = ActivityPublishTest.follow(pay, ActivityUserArgeement.class);
        assertEquals("充值协议", ((TextView) agreement.findViewById(R.id.tv_base_middle)).getText().toString());

        // Going back returns to the publish page opened at the start, which still has its form.
        pay.onBackPressed();                                  // back on the publish page: the balance pays now
        PublishInterTaskTest.fill(page, "转发新品试吃", "60");
        Wait.until("published", () -> "任务发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Publishing takes 60 in stored units: 48100 - 60 = 48040.
        assertEquals(48040, server.user("13800000930").get("cardBalance").getAsDouble(), 0.001);
    }
}
