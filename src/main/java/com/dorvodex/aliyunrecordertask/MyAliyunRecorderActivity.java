/*
 * Builds a full-screen page in code, with four text buttons over a black background, and drives
 * the recorder through clicks and the recorder's callbacks. onCreate must create and configure the
 * recorder before any click reaches it, and onDestroy releases it. The recording flag is set on
 * the start click but cleared only in onComplete, so the record button's label follows the
 * recorder's callbacks rather than the clicks alone.
 */
package com.dorvodex.aliyunrecordertask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.dorvodex.aliyunrecordertask.util.DisplayUtil;
import com.dorvodex.aliyunuploadtask.MyAliyunUpLoadTaskActivity;
import com.dorvodex.base.BaseActivity;
import com.dorvodex.model.bean.UpLoadVideoParams;
import com.dorvodex.util.StringUtils;
import com.dorvodex.util.ToastUtils;

import java.io.File;

/**
 * 视频录制页面。Records for the task in "intent_task_id": the record button starts and pauses
 * clips, 完成 joins them, and the video then goes to the upload page as
 * "intent_params_from_recorder". With "intent_interact_id" the video replaces that earlier entry
 * (upload type 1). Recording stops and finishes by itself at 60 s, the longest video the upload
 * accepts.
 */
public class MyAliyunRecorderActivity extends BaseActivity implements RecordCallback, View.OnClickListener {

    /**
     * Milliseconds: 60 * 1000 = 60000, also passed to setMaxDuration.
     */
    private static final int MAX_DURATION = 60 * 1000;
    /**
     * Finishing by hand is refused below 3000 ms of recorded time.
     */
    private static final int MIN_DURATION = 3 * 1000;

    private AliyunIRecorder recorder;
    private String taskId;
    private String interactId;
    /**
     * True from the start click until onComplete; it decides whether the record button stops or
     * starts a clip.
     */
    private boolean recording;

    private TextView closeText;
    private TextView durationText;
    private TextView recordText;
    private TextView finishText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();

        taskId = getIntent().getStringExtra("intent_task_id");
        interactId = getIntent().getStringExtra("intent_interact_id");

        // Falls back to the internal cache when getExternalCacheDir returns null.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        recorder = AliyunRecorderCreator.getRecorderInstance(this);
        // The current time in milliseconds in the name keeps files from separate sessions apart.
        recorder.setOutputPath(new File(dir, "record_" + System.currentTimeMillis() + ".mp4").getAbsolutePath());
        recorder.setMaxDuration(MAX_DURATION);
        recorder.setRecordCallback(this);
    }

    private void initViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // 20 dp in pixels; top labels use this margin, the bottom buttons twice it.
        int margin = DisplayUtil.dpToPx(this, 20);

        closeText = addText(root, "关闭", Gravity.TOP | Gravity.LEFT, margin);
        durationText = addText(root, "0s", Gravity.TOP | Gravity.CENTER_HORIZONTAL, margin);
        recordText = addText(root, "录制", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, margin * 2);
        finishText = addText(root, "完成", Gravity.BOTTOM | Gravity.RIGHT, margin * 2);
        recordText.setTextSize(20);

        closeText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        finishText.setOnClickListener(this);
        setContentView(root);
    }

    private TextView addText(FrameLayout root, String text, int gravity, int margin) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        int padding = DisplayUtil.dpToPx(this, 10);
        textView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        params.setMargins(margin, margin, margin, margin);
        root.addView(textView, params);
        return textView;
    }

    @Override
    public void onClick(View v) {
        if (v == closeText) {
            finish();
        } else if (v == recordText) {
            if (recording) {
                // Only asks the recorder to stop; the flag and the label change back in
                // onComplete.
                recorder.stopRecording();
            } else {
                recording = true;
                recordText.setText("暂停");
                recorder.startRecording();
            }
        } else if (v == finishText) {
            // A running clip is asked to stop before the recorded length is checked.
            if (recording) {
                recorder.stopRecording();
            }
            // E.g. a getDuration of 2500 shows the toast and nothing is finished; 3000 or more
            // calls finishRecording.
            if (recorder.getDuration() < MIN_DURATION) {
                ToastUtils.showToast(this, "录制时间不能少于3秒");
            } else {
                recorder.finishRecording();
            }
        }
    }

    @Override
    public void onProgress(long duration) {
        // Whole seconds, truncated: 1999 ms shows 1s.
        durationText.setText(duration / 1000 + "s");
    }

    @Override
    public void onComplete(boolean validClip, long clipDuration) {
        recording = false;
        recordText.setText("录制");
        // Uses the recorder's getDuration rather than clipDuration, so the label matches the value
        // onClick checks against MIN_DURATION.
        durationText.setText(recorder.getDuration() / 1000 + "s");
    }

    @Override
    public void onMaxDuration() {
        // Reaching MAX_DURATION finishes without a 完成 click and without the 3-second check.
        recorder.finishRecording();
    }

    /**
     * Hands the recorded file to the upload page and closes the recorder. The duration is rounded
     * to whole seconds, as for a video picked from the album.
     */
    @Override
    public void onFinish(String outputPath) {
        UpLoadVideoParams params = new UpLoadVideoParams();
        // Adding 500 before dividing rounds to the nearest second: 59600 ms gives 60, 3400 ms
        // gives 3.
        params.setDuration((int) ((recorder.getDuration() + 500) / 1000));
        params.setVideoLocalUrl(outputPath);
        params.setPaidInteractTaskId(taskId);
        // uploadType 0 keeps the re-record button on the upload page.
        params.setUploadType(0);
        if (StringUtils.isNotEmpty(interactId)) {
            params.setType(1);
            params.setInteractId(interactId);
        } else {
            // Without an interact id the video is a new entry, type 0.
            params.setType(0);
        }
        Intent intent = new Intent(this, MyAliyunUpLoadTaskActivity.class);
        intent.putExtra("intent_params_from_recorder", params);
        startActivity(intent);
        // Finishing here means Back on the upload page does not return to the recorder.
        finish();
    }

    @Override
    public void onError(int errorCode) {
        ToastUtils.showToast(this, "录制失败，请重试");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A clip never runs while the page is hidden.
        if (recording) {
            recorder.stopRecording();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder created in onCreate is released here, after the page's own teardown.
        recorder.destroy();
    }
}
