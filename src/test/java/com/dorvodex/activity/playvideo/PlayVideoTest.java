/*
 * Opens each of three video players with the extras their callers pass and checks the player state
 * through the activity lifecycle. The recorded-file page and the vid page are built with an
 * ActivityController, so pause, stop, restart and resume can be called directly. The vid page's
 * player is reached through AliyunVodPlayer.getLastCreated. The list page is launched through the
 * Launcher and paged with its RecyclerView, and each page reads the most recently created player.
 * The main looper is idled after setup so posted start-up work runs before any state is read.
 */
package com.dorvodex.activity.playvideo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.playvideo.bean.VideoSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A task's video plays in each player as their starters open them (the players are stand-ins that report states). */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest extends ServerTest {

    /** ActivityPlayVideo, as the publish and video-edit pages open it for a recorded file: plays, stops when left. */
    @Test
    public void recordedVideoPlays() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001313", "secret133", "小播");
        Intent intent = new Intent(main, ActivityPlayVideo.class);
        intent.putExtra("url", "/sdcard/hy/video/task.mp4");
        // Type 0 is the mode the visibility check below expects to hide other_layout.
        intent.putExtra("type", 0);
        ActivityController<ActivityPlayVideo> controller = Robolectric.buildActivity(ActivityPlayVideo.class, intent).setup();
        ShadowLooper.idleMainLooper();
        ActivityPlayVideo play = controller.get();
        // The activity's player field is read directly to see that setup started playback.
        assertTrue(play.player.isPlaying());
        assertEquals(View.INVISIBLE, play.findViewById(R.id.other_layout).getVisibility());   // type 0: the bare video

        // Pausing the activity must stop the player.
        controller.pause();
        assertFalse(play.player.isPlaying());
    }

    /** ActivitySeniorPlayVideo, as the video-edit page opens it with a vid and its STS token: plays, pauses, loops. */
    @Test
    public void taskVideoPlaysPausesAndCompletes() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001314", "secret134", "小高");
        Intent intent = new Intent(main, ActivitySeniorPlayVideo.class);
        intent.putExtra("vid", "vid-31");
        // The access key, secret and security token travel as extras next to the vid.
        intent.putExtra("akId", "ak");
        intent.putExtra("akSecret", "secret");
        intent.putExtra("securityToken", "sts");
        ActivityController<ActivitySeniorPlayVideo> controller = Robolectric.buildActivity(ActivitySeniorPlayVideo.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // The player the activity built is reached as the last one created.
        AliyunVodPlayer player = AliyunVodPlayer.getLastCreated();
        assertEquals("vid-31", player.getDataSource());
        assertTrue(player.isPlaying());

        // Pausing and stopping the activity leaves the player in the Paused state, from which it
        // can resume.
        controller.pause().stop();
        assertEquals(IAliyunVodPlayer.PlayerState.Paused, player.getPlayerState());
        // Restarting and resuming the activity must bring playback back.
        controller.restart().resume();
        assertTrue(player.isPlaying());

        // A 1000 ms duration with 1500 ms of looper time passes the end; playback must go on with
        // the position back under 1000.
        player.setDuration(1000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);   // the end of the video: circle play starts it over
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 1000);
    }

    /** ActivityPlayVideoList, as the home, detail and personal pages open it: plays the page it opens on, then the page paged to. */
    @Test
    public void listPagesThroughVideos() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001315", "secret135", "小列");
        ArrayList<VideoSource> sources = new ArrayList<>();
        ArrayList<String> covers = new ArrayList<>();
        // Three pages, vid-0 to vid-2, each with the cover address at the same index in urlList.
        for (int i = 0; i < 3; i++) {
            VideoSource source = new VideoSource();
            source.setmVid("vid-" + i);
            source.setName("呼映者" + i);
            source.setContent("呼映内容" + i);
            sources.add(source);
            covers.add("http://127.0.0.1:1/cover" + i + ".jpg");
        }
        Intent intent = new Intent(main, ActivityPlayVideoList.class);
        intent.putExtra("position", 0);
        intent.putStringArrayListExtra("urlList", covers);
        intent.putExtra("videoSources", sources);
        // Kept so the wait below can tell a newly created player from one that already existed.
        AliyunVodPlayer before = AliyunVodPlayer.getLastCreated();
        ActivityPlayVideoList list = (ActivityPlayVideoList) Launcher.open(intent);
        Wait.until("the first page plays with its STS token", () -> AliyunVodPlayer.getLastCreated() != before
                && AliyunVodPlayer.getLastCreated().isPlaying());
        assertEquals("vid-0", AliyunVodPlayer.getLastCreated().getDataSource());
        // The first page's content text must be on screen.
        assertTrue(Launcher.visibleTexts(list).contains("呼映内容0"));

        RecyclerView pages = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Paging to position 1 must leave a new last-created player on vid-1; two seconds of
        // looper time let the scroll settle and that page start.
        pages.smoothScrollToPosition(1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("vid-1", AliyunVodPlayer.getLastCreated().getDataSource());
        assertTrue(AliyunVodPlayer.getLastCreated().isPlaying());
        assertTrue(Launcher.visibleTexts(list).contains("呼映内容1"));
    }
}
