/*
 * Copies the bundled "AliyunDemo" asset tree into the app cache directory and then extracts every
 * .zip archive in that copy next to itself. initDirectories must run first: it sets the static
 * cacheRoot and demoRoot paths, which copyAssets and unzipAll use to build every path. Both the
 * copy and the extraction skip targets that already exist, so calling them again only fills in
 * missing pieces and does not refresh files that changed.
 */
package com.dorvodex.aliyunrecordertask.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.aliyun.common.logger.Logger;
import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压
 */
public class AssetUnpacker {

    /**
     * Absolute cache path that ends with a separator; it is null until initDirectories runs, and
     * paths built before then begin with "null".
     */
    public static String cacheRoot;
    public static String demoRoot;

    /**
     * Copies the asset path assetPath into cacheRoot, recursing into folders. An asset that lists no
     * children is treated as a file, so an empty asset folder is opened as one. IOException is
     * printed and swallowed.
     */
    public static void copyAssets(Context context, String assetPath) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] children = assetManager.list(assetPath);
            if (children.length > 0) {
                // Folder paths are built by plain string joining, so assetPath must not start with
                // a separator, because cacheRoot already ends with one.
                File dir = new File(cacheRoot + assetPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (String child : children) {
                    File file = new File(cacheRoot + assetPath + File.separator + child);
                    // A child that already exists on disk is skipped as a whole, so a folder that
                    // was copied before is never searched for newly added assets.
                    if (!file.exists()) {
                        copyAssets(context, assetPath + "/" + child);
                    }
                }
            } else {
                Logger.getDefaultLogger().d("copy...." + cacheRoot + assetPath);
                OutputStream myOutput = new FileOutputStream(cacheRoot + assetPath);
                boolean copied = false;
                try {
                    InputStream myInput = context.getAssets().open(assetPath);
                    try {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns 0 or -1.
                        int length = myInput.read(buffer);
                        while (length > 0) {
                            myOutput.write(buffer, 0, length);
                            length = myInput.read(buffer);
                        }
                        myOutput.flush();
                    } finally {
                        myInput.close();
                    }
                    myOutput.close();
                    copied = true;
                } finally {
                    // If any write or read fails, the partly written file is closed and deleted,
                    // so a later run does not see it as already copied.
                    if (!copied) {
                        try {
                            myOutput.close();
                        } finally {
                            new File(cacheRoot + assetPath).delete();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void initDirectories(Context context) {
        // Every other path in this class is built on this value.
        cacheRoot = StorageUtils.getCacheDirectory(context).getAbsolutePath() + File.separator;
        demoRoot = cacheRoot + "AliyunDemo" + File.separator;
        File demoDirectory = new File(demoRoot);
        // copyAssets creates the demo folder itself when the asset has children; mkdirs afterwards
        // makes sure the folder also exists when the asset folder is empty or missing.
        copyAssets(context, "AliyunDemo");
        demoDirectory.mkdirs();
        unzipAll();
    }

    public static void unzipAll() {
        File demoFold = new File(cacheRoot + "AliyunDemo");
        File[] fileList = demoFold.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s != null && s.endsWith(".zip");
            }
        });
        if (fileList != null) {
            for (File zip : fileList) {
                String zipPath = zip.getAbsolutePath();
                // Drops the last four characters (".zip"); for example ".../AliyunDemo/face.zip"
                // gives ".../AliyunDemo/face". When a file or folder at that path exists, the
                // archive counts as already extracted.
                int suffixIndex = zipPath.length();
                String unzipTargetPath = zipPath.substring(0, suffixIndex - 4);
                if (!new File(unzipTargetPath).exists()) {
                    try {
                        // Entries are written under the demo folder itself, so the skip check
                        // above works only when the archive stores its contents under a top-level
                        // folder named like the zip file.
                        unzip(zip.getAbsolutePath(), cacheRoot + "AliyunDemo");
                    } catch (Exception e) {
                        // One bad archive is logged and skipped; the rest of the list is still
                        // extracted.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void unzip(String zipFile, String descDir) throws Exception {
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry = null;

            while ((entry = zin.getNextEntry()) != null) {
                String zipEntryName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end with "/", which is removed before the folder is
                    // created.
                    zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                    File folder = new File(descDir + File.separator + zipEntryName);
                    folder.mkdirs();
                } else {
                    File desFile = new File(descDir + File.separator + zipEntryName);
                    // Assumes the entry's parent folder already exists, which holds when the
                    // archive lists each directory entry before the files inside it.
                    desFile.createNewFile();
                    FileOutputStream fout = new FileOutputStream(desFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one file.
                        while ((length = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, length);
                            fout.flush();
                        }
                    } finally {
                        fout.close();
                    }
                }
            }
        } finally {
            zin.close();
        }
    }
}
