package com.dorvodex.homepagetask;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.LoggedIn;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.dialogfragment.FragmentDialogDetailNotesOnFistClick;
import com.dorvodex.dialogfragment.FragmentDialogSelectorVideo;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The home list from the launcher: banners, first page, pull to refresh, load more, notes dialog on the first apply. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends ServerTest {
    @Test
    public void homeShowsBannersAndPagesAndTheNotesOnce() throws Exception {
        server.addBanner(server.baseUrl() + "files/banner1.png");
        server.addBanner(server.baseUrl() + "files/banner2.png");
        for (int i = 1; i <= 12; i++) {
            addTask("task " + i);
        }
        LoggedIn.as(server, "13800000001", "secret1", "Ann");

        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5);
        assertEquals(HomePagerTaskActivity.class, home.getClass());
        RecyclerView list = home.findViewById(R.id.home_page_task_home_relative_layout);
        // one banner row, then the newest 10 tasks
        Wait.until("the first page", () -> list.getAdapter().getItemCount() == 11 && banner(list) != null);
        assertEquals(2, ((ViewPager) banner(list).getChildAt(0)).getAdapter().getCount());
        assertEquals("task 12", title(list, 1));
        // a task without description and rule shows its cover at the default ratio, 0.44 of the width
        View cover = row(list, 1).findViewById(R.id.home_page_item_img_movie_pic);
        assertEquals((int) (home.getResources().getDisplayMetrics().widthPixels * 0.44), cover.getLayoutParams().height);

        // pulling down at the top reloads the first page, now led by a new task
        addTask("task 13");
        SmartRefreshLayout refresh = home.findViewById(R.id.home_page_task_home_refresh);
        row(list, 0);                                      // back at the top: the covers are tall
        drag(refresh, 300);
        Wait.until("the refresh", () -> !refresh.isRefreshing() && "task 13".equals(title(list, 1)));
        assertEquals(11, list.getAdapter().getItemCount());

        // pulling up at the end loads the three older tasks
        row(list, 10);
        drag(refresh, -300);
        Wait.until("the next page", () -> !refresh.isLoading() && list.getAdapter().getItemCount() == 14);
        assertEquals("task 1", title(list, 13));

        // the first apply shows the notes; once confirmed, the next apply opens the video selector
        View apply = row(list, 1).findViewById(R.id.home_page_item_li_apply_layout);
        apply.performClick();
        Wait.until("the notes", () -> dialog(home, "HomePagerTaskHomePresenter") instanceof FragmentDialogDetailNotesOnFistClick);
        DialogFragment notes = dialog(home, "HomePagerTaskHomePresenter");
        notes.getDialog().findViewById(R.id.detail_task_tv_ok).performClick();
        Wait.until("the notes closed", () -> dialog(home, "HomePagerTaskHomePresenter") == null);

        apply.performClick();
        Wait.until("the video selector", () -> dialog(home, "sel_video_flag") instanceof FragmentDialogSelectorVideo);
        assertNull(dialog(home, "HomePagerTaskHomePresenter"));
    }

    /** A task as the app publishes it: with a title image. */
    private void addTask(String title) {
        JsonObject task = new JsonObject();
        task.addProperty("title", title);
        JsonArray images = new JsonArray();
        images.add(server.baseUrl() + "files/" + title.replace(' ', '_') + ".png");
        task.add("titleImgUrls", images);
        server.addTask(task);
    }

    /** A finger drag over the layout by dy pixels (down when positive), from its middle. */
    private static void drag(View view, int dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        try {
            return ((TextView) row(list, position).findViewById(R.id.home_page_item_title)).getText().toString();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static Banner banner(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Banner) {
                return (Banner) child;
            }
            if (child instanceof ViewGroup) {
                Banner found = banner((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
