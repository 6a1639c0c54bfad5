/*
 * Static checks for network connectivity and external storage state, plus the free space on
 * external storage.
 */
package com.dorvodex.aliyunrecordertask.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

/**
 * 存储相关
 */
public class StorageUtil {
    public static int statusDisconnected = 0;
    public static int statusConnected = 1;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isExternalStorageReadOnly() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    public static long getAvailableExternalStorageSize() {
        long size = -1;
        // A read-only mount still has a measurable file system, so it is measured too; any other
        // state leaves the result at -1.
        if (isExternalStorageMounted() || isExternalStorageReadOnly()) {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = fs.getBlockSize();
            long blocks = fs.getAvailableBlocks();
            // Both values are long, so large volumes do not overflow; for example 1,000,000 blocks
            // of 4096 bytes gives 4,096,000,000 bytes.
            size = blocks * blockSize;
        }
        return size;
    }
}
