/*
 * Seeds twelve tasks, two banners and a video on the newest task, signs in and reads the home
 * fragment's pull-to-refresh list. The first page holds ten rows, newest first: from the twelfth
 * task down to the third. The test then scrolls to the end and drags up, which loads the last two
 * rows. The static helpers are shared with other tests. home finds the FragmentHomePage nested
 * inside MainFragment's child fragments, while rows and row skip the list's header views, so
 * positions count tasks only.
 */
package com.dorvodex.activity.home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.homepage.FragmentHomePage;
import com.dorvodex.fragment.MainFragment;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

import static org.junit.Assert.assertEquals;

/**
 * The home tab shows the server's banners over its tasks (with their videos), newest first, ten at a time;
 * pulling up at the end loads the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends ServerTest {
    @Test
    public void homeListsTasksWithBannersAndLoadsMore() throws Exception {
        server.addBanner(server.baseUrl() + "files/banner1.png");
        server.addBanner(server.baseUrl() + "files/banner2.png");
        String newest = null;
        // Tasks are added in order 1 to 12, so the loop leaves the last, newest id in newest.
        for (int i = 1; i <= 12; i++) {
            newest = addTask(server, "话题 " + i);
        }
        server.addUser("13800000812", "secret812", "小秦");
        // Only the newest task gets a video, so only row 0 has a one-item video strip.
        server.addTaskVideo(newest, "13800000812", "vid-12", server.baseUrl() + "files/v12.png");
        MainActivity main = SignedIn.as(server, "13800000811", "secret811", "小杨");
        PullToRefreshListView refresh = home(main).getView().findViewById(R.id.id_home_pull_refresh_list);
        ListView list = refresh.getRefreshableView();
        // A first page of 10 rows means the list loads ten at a time.
        Wait.until("the first page", () -> rows(list) == 10);
        assertEquals("话题 12", content(list, 0));
        assertEquals(1, ((RecyclerView) row(list, 0).findViewById(R.id.homepage_item3_recyclerview)).getAdapter().getItemCount());
        // Newest first, position 0 is task 12, so position 9 is task 12 − 9 = 3.
        assertEquals("话题 3", content(list, 9));
        // At the top of the list, the first child on screen is the banner header.
        RollPagerView banner = (RollPagerView) list.getChildAt(0);     // the list's header
        Wait.until("the banners", () -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2);

        // The pull up that loads more works only once the list shows its last row, so the test
        // scrolls there and waits for it.
        list.setSelection(list.getCount() - 1);
        Wait.until("the end of the list", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        // A negative dy moves the finger up. Afterwards 12 rows are expected, with position 11
        // being task 1.
        drag(refresh, -300);
        Wait.until("the next page", () -> rows(list) == 12);
        assertEquals("话题 1", content(list, 11));
    }

    /** The task rows the home list holds (the banner heads them). */
    public static int rows(ListView list) {
        // The method returns −1 while there is no adapter, so waits for a count keep polling. The
        // header views are subtracted, so the banner is not counted.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The task row at the position, as the list shows it. */
    public static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row for that item, whether or not it
        // is on screen.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** A task on the home list, with the text as its title and detail; returns its id. */
    public static String addTask(PlatformServer server, String text) {
        JsonObject task = new JsonObject();
        task.addProperty("title", text);
        task.addProperty("detail", text);
        return server.addTask(task);
    }

    public static FragmentHomePage home(MainActivity main) {
        // The home page is a child fragment of MainFragment, so the search goes through the
        // activity's fragments and then each MainFragment's children, returning the first match.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof FragmentHomePage) {
                        return (FragmentHomePage) c;
                    }
                }
            }
        }
        throw new AssertionError("no home page");
    }

    static String content(ListView list, int position) {
        return text(row(list, position), R.id.tv_content);
    }

    public static String text(View row, int id) {
        // This throws if the row has no view with that id or if the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drag over the view by dy pixels (down when positive), from its middle. */
    static void drag(View view, int dy) {
        // The drag starts at the view's center. Ten moves follow, 10 ms apart, each covering a
        // tenth of dy: for dy −300, each move is −30 px. The UP comes at 110 ms, at the full dy.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
