/*
 * Checks before a download whether external storage can be written and, if not, asks for read and
 * write storage permissions with request code 1.
 */
package com.dorvodex.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 页面相关的检查
 */
public class ActivityUtils {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * 下载前检查存储权限，没有时向用户申请
     */
    public static void beforeDownload(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The call returns at once, and the user's answer arrives later in the activity's
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
