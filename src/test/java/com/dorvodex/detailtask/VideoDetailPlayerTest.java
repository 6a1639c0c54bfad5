/*
 * Follows a video from the home list through its detail page into the player and checks the
 * server's records of each step. A task with two videos by different authors is seeded, the splash
 * screen is followed to the home page, and the test opens the task, taps the first video cover,
 * confirms the mobile-network notice and opens the player. row() scrolls a RecyclerView and waits
 * until the row is laid out. dialog() finds the presenters' DialogFragments by tag, and
 * waitForStart() skips starts with no component until a real activity start appears. The share is
 * checked through ShareSDK's recorded params, whose URL must decrypt to the first video's link.
 */
package com.dorvodex.detailtask;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.LoggedIn;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.aliyunplayertask.MyAliyunPlayerTaskActivity;
import com.dorvodex.security.CryptoUtils;
import com.dorvodex.splashscreentask.SplashScreenTaskActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task's videos from the home list: detail, player, play count, report (each author's video) and share. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPlayerTest extends ServerTest {
    /**
     * Link of Bob's video, the newest and so the first cover; the shared URL must carry it.
     */
    private static final String LINK = "d1e2a3b4c5f6a7b8c9d0e1f2a3b4c5d6";

    @Test
    public void videoOpensInThePlayerAndIsCountedReportedAndShared() throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty("title", "Dance in the rain");
        JsonArray images = new JsonArray();
        images.add(server.baseUrl() + "files/rain.png");
        fields.add("titleImgUrls", images);
        String taskId = server.addTask(fields);
        server.addUser("13800000023", "secret4", "Cid");
        // Cid's video is added first, so Bob's later one is listed before it.
        server.addVideo(taskId, "13800000023", "e131435ecd906c24b0d1a64760f7670f", server.baseUrl() + "files/cid.png");
        server.addUser("13800000021", "secret2", "Bob");
        server.addVideo(taskId, "13800000021", LINK, server.baseUrl() + "files/cover.png");   // the newest: the first cover
        // Ann, who signs in, authored neither video, so reports name the other users.
        LoggedIn.as(server, "13800000022", "secret3", "Ann");

        Activity home = Launcher.follow(SplashScreenTaskActivity.class, 5);
        RecyclerView homeList = home.findViewById(R.id.home_page_task_home_relative_layout);
        // Exactly one task row is expected before its row is clicked.
        Wait.until("the task", () -> homeList.getAdapter().getItemCount() == 1);
        row(homeList, 0).findViewById(R.id.home_page_item_li_layout).performClick();
        Activity detail = Launcher.open(shadowOf(home).getNextStartedActivity());
        assertEquals(DetailTaskActivity.class, detail.getClass());

        // the header, then the task's two videos
        RecyclerView covers = detail.findViewById(R.id.detail_task_fragment_recycler);
        // 3 items: the header at 0 and the two videos at 1 and 2.
        Wait.until("the video covers", () -> covers.getAdapter() != null && covers.getAdapter().getItemCount() == 3);
        assertEquals("Dance in the rain", ((TextView) row(covers, 0).findViewById(R.id.detail_task_top_tv_title)).getText().toString());
        // Position 1 is the first video, Bob's.
        row(covers, 1).findViewById(R.id.detail_task_fragment_recycler_item_img_cover).performClick();
        // off Wi-Fi the user first confirms playing over the mobile network
        Wait.until("the network notice", () -> dialog(detail, "DetailTaskPresenter") != null);
        dialog(detail, "DetailTaskPresenter").getDialog().findViewById(R.id.dialog_tv_ok).performClick();
        Intent play = waitForStart(detail);
        Activity player = Launcher.open(play);
        assertEquals(MyAliyunPlayerTaskActivity.class, player.getClass());

        // the first frame counts one play on the server
        Wait.until("the play counted", () -> server.videosOf(taskId).get(1).get("playCounts").getAsInt() == 1);

        RecyclerView pages = player.findViewById(R.id.aliyun_player_task_fragment_recyclerView);
        // Kept for the share click later, which shares this same video.
        View page = row(pages, 0);
        page.findViewById(R.id.aliyun_player_img_report).performClick();
        Wait.until("the report dialog", () -> dialog(player, "MyAliyunPlayerTaskPresenter") != null);
        dialog(player, "MyAliyunPlayerTaskPresenter").getDialog().findViewById(R.id.dialog_fragment_report_li_layout).performClick();
        Wait.until("the report", () -> server.reports().size() == 1);
        assertEquals("40", server.reports().get(0).get("type").getAsString());
        // objId is the task id for both reports, while userId is the reported video's author.
        assertEquals(taskId, server.reports().get(0).get("objId").getAsString());
        assertEquals(server.user("13800000021").get("id"), server.reports().get(0).get("userId"));   // the author
        // the task's other video, by another author, is reported too
        row(pages, 1).findViewById(R.id.aliyun_player_img_report).performClick();
        Wait.until("the second report dialog", () -> dialog(player, "MyAliyunPlayerTaskPresenter") != null);
        dialog(player, "MyAliyunPlayerTaskPresenter").getDialog().findViewById(R.id.dialog_fragment_report_li_layout).performClick();
        Wait.until("the second report", () -> server.reports().size() == 2);
        assertEquals(server.user("13800000023").get("id"), server.reports().get(1).get("userId"));
        assertEquals(taskId, server.reports().get(1).get("objId").getAsString());

        // Clears the last recorded share so the wait below sees only this share.
        ShareSDK.clearShares();
        // Shared from page 0, Bob's video, whose link the URL must carry.
        page.findViewById(R.id.aliyun_player_img_share).performClick();
        Wait.until("the share dialog", () -> dialog(player, "MyAliyunPlayerTaskPresenter") != null);
        dialog(player, "MyAliyunPlayerTaskPresenter").getDialog().findViewById(R.id.dialog_fragment_share_li_wechat).performClick();
        Wait.until("the share", () -> ShareSDK.lastShareParams != null);
        assertEquals(Wechat.NAME, ShareSDK.lastSharePlatform);
        String url = ShareSDK.lastShareParams.getUrl();
        String prefix = "http://h5.shareapp.example/video.html?data=";
        assertTrue(url, url.startsWith(prefix));
        // The text after data= is decrypted with the app's CryptoUtils and must start with
        // vid=LINK followed by &.
        assertTrue(CryptoUtils.decrypt(url.substring(prefix.length())).startsWith("vid=" + LINK + "&"));
    }

    /** The next activity the page starts (the permission request on opening the page is passed over). */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        Wait.until("an activity started", () -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            // Each poll consumes one started intent; ones with no component are dropped and
            // polling continues.
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling gets the row laid out; the wait covers the layout pass.
        list.scrollToPosition(position);
        Wait.until("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        // Null until the presenter shows a dialog with that tag, which is why callers wait on it.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }
}
