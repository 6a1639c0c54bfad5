/*
 * Thin wrappers over android.util.Log.i: one uses the fixed tag Tag123 and one takes the tag from
 * the caller.
 */
package com.dorvodex.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

    public static void logInfo(String logInfo) {
        Log.i("Tag123", logInfo);
    }

    public static void logInfoWithTag(String Tag, String logInfo) {
        Log.i(Tag, logInfo);
    }
}
