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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A15 work card: the page asks the server for the signed-in user and shows the work card it can claim. */
@RunWith(RobolectricTestRunner.class)
public class WorkCardTest extends ServerTest {
    @Test
    public void showsTheUsersCard() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001316", "secret136", "小卡");
        server.setUserField("13800001316", "cardCounts", 3);
        ActivityWorkCard page = (ActivityWorkCard) Launcher.open(new Intent(main, ActivityWorkCard.class));
        RecyclerView cards = (RecyclerView) page.findViewById(R.id.recyclerView);
        Wait.until("cards shown", () -> cards.getAdapter() != null && cards.getChildCount() > 0);

        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("3", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_amount)).getText().toString());
        assertTrue(page.findViewById(R.id.linggongzi).isClickable());     // a card with something to claim
        assertEquals("呼映工资卡", ((TextView) page.findViewById(R.id.tv_base_middle)).getText().toString());
    }
}
