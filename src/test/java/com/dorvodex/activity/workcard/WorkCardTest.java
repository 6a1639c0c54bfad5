package com.dorvodex.activity.workcard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Work card: the page asks the server for the signed-in user and shows the work card it can claim; claiming it
 * binds WeChat and pays the card's amount out of the earnings, once.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCardTest extends ServerTest {
    @After
    public void resetWeChat() {
        WXAPIFactory.reset();
    }

    @Test
    public void showsTheUsersCardAndClaimsIt() throws Exception {
        String phone = "13800001316";
        server.addUser(phone, "secret136", "小卡");   // set up before the tabs load the user
        server.setUserField(phone, "cardCounts", 3);
        server.setUserField(phone, "authStatus", "3");
        MainActivity main = SignedIn.as(server, phone, "secret136", "小卡");
        ActivityWorkCard page = (ActivityWorkCard) Launcher.open(new Intent(main, ActivityWorkCard.class));
        RecyclerView cards = (RecyclerView) page.findViewById(R.id.recyclerView);
        Wait.until("cards shown", () -> cards.getAdapter() != null && cards.getChildCount() > 0);

        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("3", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_amount)).getText().toString());
        assertTrue(page.findViewById(R.id.linggongzi).isClickable());     // a card with something to claim
        assertEquals("呼映工资卡", ((TextView) page.findViewById(R.id.tv_base_middle)).getText().toString());

        WXAPIFactory.setAuthCode("wx-code-1316");
        page.findViewById(R.id.linggongzi).performClick();
        assertTrue(WXAPIFactory.getLastRequest() instanceof SendAuth.Req);
        // WeChat's sign-in answer comes back to the page as the intent it reads
        Launcher.open(new Intent(main, ActivityWorkCard.class).putExtra("isweixin", 1).putExtra("openId", "openid-1316"));
        Wait.until("claimed", () -> "工资申请成功，系统将在2h内发至绑定的微信账户，请注意查收。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.user(phone).get("cardCounts").getAsDouble(), 0);
        assertEquals(3, server.accountRecords(phone, "5").get(0).get("price").getAsDouble(), 0);
    }
}
