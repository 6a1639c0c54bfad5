/*
 * Runs the recording and upload flow against the test server. A task is seeded, the home list's
 * apply button opens a dialog whose camera entry starts the recorder, and the recorder's 完成 hands
 * an UpLoadVideoParams to the upload page. Robolectric decodes no video, so the test registers a
 * frame for the recorded file before the upload page opens. progressTexts() must be registered
 * before the upload starts, because it attaches its text watcher only when the progress fragment
 * starts. At the end the server's video for the task is matched against the user's id, the typed
 * title and the MD5 of the recorded file.
 */
package com.dorvodex.aliyunuploadtask;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvodex.Launcher;
import com.dorvodex.LoggedIn;
import com.dorvodex.R;
import com.dorvodex.ServerTest;
import com.dorvodex.Wait;
import com.dorvodex.dialogfragment.FragmentDialogUploadProgress;
import com.dorvodex.homepagetask.HomePagerTaskActivity;
import com.dorvodex.model.bean.UpLoadVideoParams;
import com.dorvodex.model.entity.UserInfo;
import com.dorvodex.util.PrefsUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user records a video for a home-list task and uploads it; the server lists it as the user's. */
@RunWith(RobolectricTestRunner.class)
public class RecordAndUploadTest extends ServerTest {
    @Test
    public void recordedVideoUploadsWithProgressAndIsListedAsTheUsers() throws Exception {
        // The returned UserInfo gives the id the server must record as the uploader.
        UserInfo user = LoggedIn.as(server, "13800000007", "secret7", "小七");
        JsonObject task = new JsonObject();
        task.addProperty("title", "拍一段街舞");
        JsonArray covers = new JsonArray();
        // The cover URL points at the test server's own files path.
        covers.add(server.baseUrl() + "files/cover.png");
        task.add("titleImgUrls", covers);
        String taskId = server.addTask(task);
        Context app = RuntimeEnvironment.getApplication();
        PrefsUtils.saveNotesState(app, true);

        Activity home = Launcher.open(new Intent(app, HomePagerTaskActivity.class));
        RecyclerView list = home.findViewById(R.id.home_page_task_home_relative_layout);
        // The apply button exists only once the task row is bound.
        Wait.until("the task on the home list", () -> list.findViewById(R.id.home_page_item_li_apply_layout) != null);
        list.findViewById(R.id.home_page_item_li_apply_layout).performClick();
        // Idles so the dialog posted by the click is showing before it is looked up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_layout).performClick();

        // the recorder: one 4-second clip, then 完成
        Activity recorder = Launcher.open(shadowOf(home).getNextStartedActivity());
        // Recorder controls are found by their label text through withText().
        withText(recorder, "录制").performClick();
        // Advances the main looper clock four seconds so the recording lasts four seconds before
        // 完成.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        withText(recorder, "完成").performClick();
        Intent toUpload = shadowOf(recorder).getNextStartedActivity();
        // The path from the recorder's intent is used again for the frame and for the final MD5
        // check.
        String videoPath = ((UpLoadVideoParams) toUpload.getSerializableExtra("intent_params_from_recorder")).getVideoLocalUrl();
        // Robolectric decodes no video: give the recording the frame a device would read from it
        // (the shadow answers getFrameAtTime() with the frame at time 1)
        ShadowMediaMetadataRetriever.addFrame(videoPath, 1, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));

        Activity upload = Launcher.open(toUpload);
        // Registered before the submit click so the dialog's first texts are not missed.
        List<String> progress = progressTexts(upload);
        ((EditText) upload.findViewById(R.id.aliyun_upload_task_et_title)).setText("街舞一段");
        upload.findViewById(R.id.li_top_title_right).performClick();
        Wait.until("the progress dialog showing 上传中100%", () -> progress.contains("上传中100%"));
        // The upload page finishes itself after the progress reaches 100%.
        Wait.until("the upload page closes", upload::isFinishing);

        List<JsonObject> videos = server.videosOf(taskId);
        assertEquals(1, videos.size());
        JsonObject video = videos.get(0);
        assertEquals(user.getId(), video.get("interacterId").getAsString());
        assertEquals("街舞一段", video.get("interactContent").getAsString());
        // The server lists the video under the MD5 hex of the recorded file's bytes.
        assertEquals(md5(new File(videoPath)), video.get("videoLink").getAsString());
    }

    /** Collects each text the page's upload progress dialog shows. */
    private static List<String> progressTexts(Activity upload) {
        List<String> shown = new ArrayList<>();
        // false means only fragments of this manager are reported, not those of nested child
        // managers.
        upload.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                if (f instanceof FragmentDialogUploadProgress) {
                    // The watcher is on the dialog's text view, so every later text change is
                    // recorded.
                    TextView text = ((DialogFragment) f).getDialog().findViewById(R.id.dialog_tv_content);
                    text.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each full new text is appended in order; repeats are kept.
                            shown.add(s.toString());
                        }

                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
            }
        }, false);
        return shown;
    }

    private static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static View withText(View view, String text) {
        // contentEquals compares characters whatever CharSequence type the view holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth first, children in index order: the first match in that order wins, and null means
        // no view has that text.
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

    private static String md5(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            // b & 0xff with %02x gives two lower-case hex digits per byte, 32 characters for the
            // 16-byte digest.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
