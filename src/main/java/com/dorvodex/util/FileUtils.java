/*
 * Resolves the app's storage root, using the external app directory when available and the
 * internal files directory otherwise. The cache, files and image directories are built under that
 * root and created on demand through makeDir. It also saves bitmaps as PNG, empties directories
 * recursively and reads the device's ANDROID_ID.
 */
package com.dorvodex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用的文件目录：根目录、缓存目录、文件目录，以及保存图片和清理目录
 */
public class FileUtils {

    private final Context context;

    public FileUtils(Context context) {
        // Holds the application context when one is available, so an Activity passed in is not
        // kept referenced.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 应用的根目录（外部存储可用时用外部的应用目录）
     */
    public String getRootPath() {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    /**
     * 缓存目录，不存在时创建
     */
    public String getCachePath() {
        return makeDir(getRootPath() + "/cache");
    }

    /**
     * 文件目录，不存在时创建
     */
    public String getFilePath() {
        return makeDir(getRootPath() + "/files");
    }

    /**
     * 把图片以 PNG 存到 根目录/subDir/fileName，返回文件路径
     */
    public String saveBitmap(String fileName, String subDir, Bitmap bitmap) throws IOException {
        // subDir is appended to the root path as it is, so it needs a leading "/", e.g. "/share".
        String dir = makeDir(getRootPath() + subDir);
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * 删除目录下的所有文件（目录本身保留）
     */
    public void deleteFiles(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete fails on a directory that still
            // has entries.
            if (file.isDirectory()) {
                deleteFiles(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 设备号（ANDROID_ID）
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
