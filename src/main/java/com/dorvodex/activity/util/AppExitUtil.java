/*
 * Closes the activities of the current task when given an Activity, then ends the app's process.
 */
package com.dorvodex.activity.util;

import android.app.Activity;
import android.content.Context;

/**
 * 退出应用：关闭当前任务里的所有页面并结束进程
 */
public class AppExitUtil {

    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
        // Runs for any context; a non-Activity context only ends the process, without finishing
        // activities first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
