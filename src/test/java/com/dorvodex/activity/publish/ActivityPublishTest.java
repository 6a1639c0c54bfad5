/*
 * Publishes tasks end to end from the main activity's add button and checks the test server's
 * stored task, the account balance and the home list. follow, text and homeList are shared
 * helpers, and PublishInterTaskTest reuses follow. The first test fills page one's content and
 * tag, then page two's count, sex, city and privacy. On the way it checks that an empty count is
 * refused. The second test feeds page one a recorded video answer twice, once without a duration
 * and once with one, so the published task carries a video id and a cover. Each test seeds its own
 * account and balance before signing in.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.dorvodex.App;
import com.dorvodex.Launcher;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.activity.MainActivity;
import com.dorvodex.activity.SignedIn;
import com.dorvodex.activity.homepage.FragmentHomePage;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the tabs' add button a user writes page one (text, a tag) and page two (count, sex, city, privacy) and publishes;
 * the server keeps the task and the home list shows it. A recorded video is uploaded (Aliyun VOD) first. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPublishTest extends ServerTest {

    /** The next activity of the expected class that the given one started, opened. */
    public static Activity follow(Activity from, Class<?> expected) throws Exception {
        // Each call removes one started intent from the shadow's queue, so skipped intents are
        // consumed and cannot be followed later.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Intents with no component or of another class are skipped; the loop stops at the first
        // match or when the queue runs out.
        while (next != null && (next.getComponent() == null || !expected.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(from).getNextStartedActivity();   // the first start's guide, permission requests
        }
        // A null after the loop means no matching start, and the message names the expected class
        // and the starting activity.
        assertNotNull(expected.getSimpleName() + " not started from " + from, next);
        return Launcher.open(next);
    }

    /** The first TextView under the view with exactly that text, or null. */
    static TextView text(View root, String text) {
        // The match is on the whole text, not a substring. The search is depth first and returns
        // the earliest match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks one level down, in each top-level fragment's child fragments, for the home page and
     * returns the list inside its pull-to-refresh view. It fails if none is attached.
     */
    static ListView homeList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof FragmentHomePage) {
                    return ((PullToRefreshListView) c.getView().findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
                }
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void publishesTaskFromPagesOneAndTwo() throws Exception {
        // The tag has to exist on the server for page one to list it.
        server.addTag("旅行");
        server.addUser("13800000910", "secret910", "小发");
        // Balances are stored in hundredths: 1000 shows as 10.00 on page two, and the 3.00 task
        // below takes it to 700.
        server.setUserField("13800000910", "cardBalance", 1000);   // 10.00
        MainActivity main = SignedIn.as(server, "13800000910", "secret910", "小发");

        main.findViewById(R.id.iv_add_task).performClick();
        ActivityPublishOnePage one = (ActivityPublishOnePage) follow(main, ActivityPublishOnePage.class);
        one.etContent.setText("周末一起去爬山");
        // Tags arrive after page one opens, so the test waits until the flow layout holds one with
        // that text.
        Wait.until("tags shown", () -> text(one.findViewById(R.id.publsh_flow_layout), "旅行") != null);
        text(one.findViewById(R.id.publsh_flow_layout), "旅行").performClick();
        // Tapping a tag appends a space, the hash-marked name and a trailing space to the content.
        assertEquals("周末一起去爬山 #旅行 ", one.etContent.getText().toString());
        // nest leads to page two.
        one.findViewById(R.id.nest).performClick();

        Activity two = follow(one, ActivityPublishAlterTwoPage.class);
        assertEquals("10.00", ((TextView) two.findViewById(R.id.money_count)).getText().toString());
        two.findViewById(R.id.tv_publish).performClick();
        // Publishing before a count is set is refused with a toast and nothing is sent.
        assertEquals("采购金额不能为空", ShadowToast.getTextOfLatestToast());

        two.findViewById(R.id.count_layout).performClick();
        AlertDialog count = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(count).getView()).setText("3");
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's result reach the page before the cost label is read; count 3 gives
        // 3.00.
        ShadowLooper.idleMainLooper();
        assertEquals("3.00元", ((TextView) two.findViewById(R.id.tv_pay_hb_txt)).getText().toString());

        two.findViewById(R.id.sex_layout).performClick();
        // Tapping the girl row on the sex page writes the choice back into page two's tv_sex.
        follow(two, ActivitySexLimit.class).findViewById(R.id.girl_layout).performClick();
        assertEquals("女生", ((TextView) two.findViewById(R.id.tv_sex)).getText().toString());

        two.findViewById(R.id.loaction_layout).performClick();
        Activity city = follow(two, ActivityShowCity.class);
        ((EditText) city.findViewById(R.id.search)).setText("深圳");
        ListView cities = city.findViewById(R.id.listview);
        // Typing filters the cities; populateItems makes the list build its rows so that text can
        // find the matching one.
        shadowOf(cities).populateItems();
        text(cities, "深圳").performClick();
        assertEquals("深圳", ((TextView) two.findViewById(R.id.tv_location)).getText().toString());

        // Toggles privacy before the final publish.
        two.findViewById(R.id.img_pravacy).performClick();
        two.findViewById(R.id.tv_publish).performClick();
        // Success shows as the toast, after which both pages must be finishing.
        Wait.until("published", () -> "任务发布成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(two.isFinishing() && one.isFinishing());

        JsonObject task = server.tasks().get(0);
        // trim removes the trailing space the tag tap left in the content.
        assertEquals("周末一起去爬山 #旅行", task.get("detail").getAsString().trim());
        assertEquals(3, task.get("shareCounts").getAsInt());
        assertEquals("2", task.get("rewardType").getAsString());
        assertEquals("深圳", task.get("address").getAsString());
        assertEquals("1", task.get("taskType").getAsString());
        assertEquals(App.currentUser.getId(), task.get("publisherId").getAsString());
        // 1000 less the 3.00 task's 300 hundredths leaves 700.
        assertEquals(700, server.user("13800000910").get("cardBalance").getAsDouble(), 0.001);

        ListView home = homeList(main);   // the publish's FinishEvent reloads the home list
        // The adapter count includes header views, so they are subtracted to count task rows;
        // exactly one is expected.
        Wait.until("listed at home", () -> home.getAdapter() != null
                && home.getAdapter().getCount() - home.getHeaderViewsCount() == 1);
        // The first task row comes right after the headers, so its position equals the header
        // count.
        View row = home.getAdapter().getView(home.getHeaderViewsCount(), null, home);
        assertEquals("周末一起去爬山 #旅行", ((TextView) row.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void publishesRecordedVideo() throws Exception {
        server.addUser("13800000911", "secret911", "小录");
        server.setUserField("13800000911", "cardBalance", 500);
        MainActivity main = SignedIn.as(server, "13800000911", "secret911", "小录");
        main.findViewById(R.id.iv_add_task).performClick();
        ActivityPublishOnePage one = (ActivityPublishOnePage) follow(main, ActivityPublishOnePage.class);

        // A small file in the cache directory serves as the recording.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Registers a frame at time 1 so the media retriever returns a 32 by 24 bitmap for this
        // path.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        one.findViewById(R.id.img_play_video_icon).performClick();       // an answer without its length: read off the file
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("result_type", 4002).putExtra("output_path", video.getPath()));
        one.findViewById(R.id.img_play_video_icon).performClick();       // the recorder answers with its file
        Intent record = shadowOf(one).getNextStartedActivity();
        // This second answer adds a duration of 6 to the same path.
        shadowOf(one).receiveResult(record, Activity.RESULT_OK, new Intent()
                .putExtra("result_type", 4002).putExtra("output_path", video.getPath()).putExtra("duration", 6L));
        one.etContent.setText("我的第一条短视频");
        one.findViewById(R.id.nest).performClick();

        Activity two = follow(one, ActivityPublishAlterTwoPage.class);
        two.findViewById(R.id.count_layout).performClick();
        AlertDialog count = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(count).getView()).setText("2");
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The toast is awaited across both the upload and the publish.
        two.findViewById(R.id.tv_publish).performClick();
        Wait.until("uploaded and published", () -> "任务发布成功!".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject task = server.tasks().get(0);
        assertEquals("我的第一条短视频", task.get("detail").getAsString());
        assertEquals(32, task.get("vedioLink").getAsString().length());      // the VOD video id
        assertTrue(task.getAsJsonArray("titleImgUrls").get(0).getAsString().startsWith("file:"));   // its cover
        // 500 less the 2.00 task's 200 hundredths leaves 300.
        assertEquals(300, server.user("13800000911").get("cardBalance").getAsDouble(), 0.001);
    }
}
