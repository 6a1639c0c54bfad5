/*
 * Checks, against the test server, that the mine tab shows the signed-in user's balance, name,
 * library videos and published tasks. It also checks that a video returned by the recorder is
 * added to the library. Data is set on the server first and the app is then started fresh, so
 * everything shown must come from requests. Results arrive asynchronously and are polled with
 * Wait.until over Launcher.visibleTexts.
 */
package com.dorvodex.activity.minepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.dorvodex.App;
import com.google.gson.JsonObject;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab shows the signed-in user's data from the server, their video library (a recorded video joins it)
 * and their published tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends ServerTest {
    @Test
    public void mineTabShowsUserAndVideos() throws Exception {
        String phone = "13800001010";
        // Signing in once records the session; that MainActivity is then finished, leaving only
        // the stored state and the server data.
        SignedIn.as(server, phone, "secret10", "阿明").finish();
        // The balance is stored in hundredths: 1234 is shown as 12.34.
        server.setUserField(phone, "cardBalance", 1234);
        // A 42-second video is expected to be shown as 0:42.
        server.addLibraryVideo(phone, "vid-1", server.baseUrl() + "files/none.jpg", 42, "6");
        JsonObject task = new JsonObject();
        task.addProperty("title", "校园随手拍");
        // The task is tied to the user by the server id of that user, not by phone.
        task.addProperty("publisherId", server.user(phone).get("id").getAsString());
        server.addTask(task);

        // the app started again: the mine tab loads the library when it is made, the user when it is chosen
        App.currentUser = null;
        MainActivity main = (MainActivity) Launcher.open(Launcher.launcherIntent(MainActivity.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // No credentials are typed here: the app signs in by itself from what the first sign-in
        // left behind.
        Wait.until("signed in", () -> App.currentUser != null);
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        Wait.until("balance shown", () -> Launcher.visibleTexts(main).contains("12.34"));
        assertTrue(Launcher.visibleTexts(main).contains("阿明"));
        Wait.until("video shown", () -> Launcher.visibleTexts(main).contains("0:42"));
        assertTrue(Launcher.visibleTexts(main).contains("已交易"));
        main.findViewById(R.id.middle_layout).performClick();     // the tab of the tasks they published
        Wait.until("published task shown", () -> Launcher.visibleTexts(main).contains("校园随手拍"));
    }

    @Test
    public void recordedVideoJoinsTheLibrary() throws Exception {
        MainActivity main = SignedIn.as(server, "13800001011", "secret11", "阿亮");
        main.findViewById(R.id.rb_bottom_tab_mine).performClick();
        RecyclerView library = main.findViewById(R.id.id_stickynavlayout_innerscrollview);
        Wait.until("the record cell", () -> main.findViewById(R.id.fragment_mine_item_img_one_video) != null);
        main.findViewById(R.id.fragment_mine_item_img_one_video).performClick();

        // the recorder answers with a recorded file, whose first frame a device would read
        File video = new File(main.getFilesDir(), "clip.mp4");
        // 2048 zero bytes, just enough for the file to exist with content.
        Files.write(video.toPath(), new byte[2048]);
        // Registers a frame at time 1 for this path, so reading the thumbnail succeeds under
        // Robolectric.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));
        // A duration of 8 is expected to be shown as 0:08.
        Intent recorded = new Intent().putExtra("result_type", 4002).putExtra("output_path", video.getPath()).putExtra("duration", 8L);
        // Delivers the recorded result to the request the tap started, as if the recorder had
        // returned.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, recorded);
        Wait.until("added", () -> "添加视频成功".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until("listed", () -> library.getAdapter().getItemCount() == 2);   // the record cell, then the video
        assertTrue(Launcher.visibleTexts(main).contains("0:08"));
    }
}
