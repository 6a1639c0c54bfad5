/*
 * Follows one path through four activities: home list, task detail, video library and video edit.
 * Each next activity is taken from the previous one's started intent and opened with Launcher. The
 * seeded library video belongs to the signed-in user, and its duration of 8 shows in the library
 * as 0:08. Publishing is checked three ways: the edit page finishes with a toast, the server
 * stores one comment under the task holding the video id and the description, and the detail page
 * lists the description. withText searches a dialog's view tree because the menu entry is picked
 * by its label.
 */
package com.dorvodex.activity.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.home.HomeListTest;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video library page and video edit: from a task's detail the user picks a video of their library, describes it
 * (an empty description is refused) and takes part with it; the server stores it under the task and the detail lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest extends ServerTest {
    @Test
    public void libraryVideoTakesPartInTheTask() throws Exception {
        String taskId = TaskInteractTest.publishedTask(server, "13800000820", "大刘", "拍拍你的早餐");
        server.addUser("13800000821", "secret821", "小宋");
        // The cover is a URL on the test server. 8 is the duration the library shows as 0:08
        // below.
        server.addLibraryVideo("13800000821", "vid-breakfast", server.baseUrl() + "files/cover.png", 8, "7");
        MainActivity main = SignedIn.as(server, "13800000821", "secret821", null);
        ListView list = ((PullToRefreshListView) HomeListTest.home(main).getView().findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
        Wait.until("the home list", () -> HomeListTest.rows(list) == 1);
        // This clicks the only task on the home list, which starts its detail page.
        HomeListTest.row(list, 0).findViewById(R.id.homepage_item2_layout).performClick();
        Activity detail = Launcher.open(shadowOf(main).getNextStartedActivity());

        // The bottom bar opens a dialog menu, which is then read as the latest dialog.
        detail.findViewById(R.id.detail_bottom_layout).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The entry is found by its label in the dialog's decor view. If it is missing, withText
        // returns null and this call throws.
        withText(menu.getWindow().getDecorView(), "视频库").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityShowVideoLibiaryPage.class.getName(), next.getComponent().getClassName());
        Activity library = Launcher.open(next);
        RecyclerView videos = library.findViewById(R.id.rv);
        // Exactly 2 items means the library holds the one seeded video.
        Wait.until("the library", () -> videos.getAdapter().getItemCount() == 2);   // a line, then the video
        View video = TaskInteractTest.row(videos, 1);
        // 8 seconds shows as minutes and two-digit seconds: 0:08.
        assertEquals("0:08", ((TextView) video.findViewById(R.id.tv_library_duration)).getText().toString());
        video.performClick();

        next = shadowOf(library).getNextStartedActivity();
        assertEquals(ActivityVideoEdit.class.getName(), next.getComponent().getClassName());
        Activity edit = Launcher.open(next);
        // The first commit with an empty description is refused at once, so the toast is read with
        // no wait.
        edit.findViewById(R.id.commit).performClick();
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_title)).setText("煎蛋和豆浆");
        edit.findViewById(R.id.commit).performClick();
        // The edit page finishes once the publish is answered, and the toast is read after that.
        Wait.until("published", edit::isFinishing);
        assertEquals("发布映成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = server.comments(taskId);
        assertEquals(1, stored.size());
        assertEquals("vid-breakfast", stored.get(0).get("videoLink").getAsString());
        assertEquals("煎蛋和豆浆", stored.get(0).get("interactContent").getAsString());

        // The library finished as well, so leaving the edit page returns to the detail, which then
        // lists the new entry.
        assertTrue(library.isFinishing());
        Wait.until("the detail lists it", () -> Launcher.visibleTexts(detail).contains("煎蛋和豆浆"));
    }

    /**
     * Searches depth first, checking a view before its children, and returns the first view whose
     * text equals the given text exactly, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
