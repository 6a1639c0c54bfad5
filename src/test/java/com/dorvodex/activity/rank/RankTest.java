/*
 * Checks the rank page's per-period income lists against incomes seeded on the test server. Two
 * ranked users get incomes dated now and thirty days ago, and a third user with no income signs in
 * and opens the page. Its ViewPager holds one fragment per period. rows() reads the nick name and
 * sum of each row from the pull-to-refresh list in the chosen fragment. Waiting on rows() retries
 * until that fragment has a view and its adapter gives the expected order.
 */
package com.dorvodex.activity.rank;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.adapter.ExecuteShowAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The income rank lists (today, last 7 days, all), as the mine page opens them. */
@RunWith(RobolectricTestRunner.class)
public class RankTest extends ServerTest {

    @Test
    public void rankListsByPeriod() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String now = format.format(new Date());
        // Thirty days back in the same yyyyMMddHHmmss form, so the 500 falls outside today's list
        // but inside the all-time one.
        String monthAgo = format.format(new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        server.addUser("13800001321", "secret13", "丁");
        server.addUser("13800001322", "secret13", "戊");
        server.addIncome("13800001321", 120, now);
        server.addIncome("13800001322", 80, now);
        server.addIncome("13800001322", 500, monthAgo);
        // The signed-in user has no income, so no row for 己 is expected in either list.
        MainActivity main = SignedIn.as(server, "13800001323", "secret13", "己");

        Activity rank = Launcher.open(new Intent(main, RankPayActivity.class));
        // Today: only 丁 120 and 戊 80, the larger sum first.
        Wait.until("today's rank", () -> rows(rank, 0).equals(Arrays.asList("丁", "120", "戊", "80")));
        ((ViewPager) rank.findViewById(R.id.id_me_join_pager)).setCurrentItem(2);
        // All time sums each user's incomes: 戊 has 80 + 500 = 580 and now ranks above 丁 with 120.
        Wait.until("all-time rank", () -> rows(rank, 2).equals(Arrays.asList("戊", "580", "丁", "120")));
    }

    /** Nick names and sums of the page's rows, in order. */
    private static List<String> rows(Activity rank, int page) {
        ViewPager pager = (ViewPager) rank.findViewById(R.id.id_me_join_pager);
        Fragment fragment = ((ExecuteShowAdapter) pager.getAdapter()).getItem(page);
        List<String> out = new ArrayList<>();
        // A page not yet created has no view; returning an empty list lets the wait retry instead
        // of failing.
        if (fragment.getView() == null) {
            return out;
        }
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter, so rows off screen are read too; rows
            // without a nick name view are skipped.
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.item_nickName) != null) {
                out.add(((TextView) row.findViewById(R.id.item_nickName)).getText().toString());
                out.add(((TextView) row.findViewById(R.id.item_money)).getText().toString());
            }
        }
        return out;
    }
}
