// Stand-in for the Aliyun short-video recorder (not served). There is no camera: a clip only
// counts time on the main thread (progress every 100 ms, stopping itself at the max duration), and
// finishRecording writes a small placeholder file at the output path and hands that path back.
package com.aliyun.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AliyunRecorderCreator {

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new StandInRecorder();
    }

    static class StandInRecorder implements AliyunIRecorder, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String outputPath;
        private int maxDuration = Integer.MAX_VALUE;
        private RecordCallback callback;
        private long recordedDuration;
        private long clipStart = -1;

        @Override
        public void setOutputPath(String outputPath) {
            this.outputPath = outputPath;
        }

        @Override
        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            this.callback = callback;
        }

        @Override
        public void startRecording() {
            if (clipStart < 0) {
                clipStart = SystemClock.uptimeMillis();
                handler.postDelayed(this, 100);
            }
        }

        /**
         * Progress tick while a clip runs.
         */
        @Override
        public void run() {
            if (clipStart < 0) {
                return;
            }
            long duration = getDuration();
            if (duration >= maxDuration) {
                stopRecording();
                if (callback != null) {
                    callback.onMaxDuration();
                }
                return;
            }
            if (callback != null) {
                callback.onProgress(duration);
            }
            handler.postDelayed(this, 100);
        }

        @Override
        public void stopRecording() {
            if (clipStart < 0) {
                return;
            }
            long clip = Math.min(SystemClock.uptimeMillis() - clipStart, maxDuration - recordedDuration);
            recordedDuration += clip;
            clipStart = -1;
            handler.removeCallbacks(this);
            if (callback != null) {
                callback.onComplete(true, clip);
            }
        }

        @Override
        public void finishRecording() {
            stopRecording();
            try {
                File file = new File(outputPath);
                FileOutputStream out = new FileOutputStream(file);
                // The file holds one line of UTF-8 text, not a video as the Aliyun recorder
                // writes, so MediaMetadataRetriever cannot read it and AliyunVodPlayer prepares it
                // with duration 0, which never completes by itself.
                out.write(("stand-in recording, " + recordedDuration + " ms").getBytes("UTF-8"));
                out.close();
            } catch (IOException | RuntimeException e) {
                if (callback != null) {
                    callback.onError(-1);
                }
                return;
            }
            if (callback != null) {
                callback.onFinish(outputPath);
            }
        }

        @Override
        public long getDuration() {
            long running = clipStart < 0 ? 0 : SystemClock.uptimeMillis() - clipStart;
            return Math.min(recordedDuration + running, maxDuration);
        }

        @Override
        public void destroy() {
            clipStart = -1;
            handler.removeCallbacks(this);
            callback = null;
        }
    }
}
