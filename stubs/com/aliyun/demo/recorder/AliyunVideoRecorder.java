// Stand-in for Aliyun's demo recorder screen (not served): there is no camera
// here, so startRecordForResult(...) only asks for the recorder screen by its action, with the parameters, for a
// result (nothing answers it on a machine without the SDK; a test may answer it with a result
// holding "result_type" and "output_path").
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

public class AliyunVideoRecorder {

    public static final String ACTION_RECORD = "com.aliyun.demo.recorder.RECORD";

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Intent intent = new Intent(ACTION_RECORD);
        intent.putExtra("param", param);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            // 没有录制页面
        }
    }
}
