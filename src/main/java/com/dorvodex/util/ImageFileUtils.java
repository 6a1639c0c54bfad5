/*
 * Stacks or overlays bitmaps into a new ARGB_8888 bitmap, decodes image files with downsampling,
 * and writes bitmaps to files as PNG or JPEG. The combine methods draw their inputs onto a fresh
 * canvas and leave the inputs untouched. combineBitmaps and mergeBitmap only forward to
 * appendBitmap and overlayBitmaps.
 */
package com.dorvodex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片拼接与保存（分享截图用）
 */
public class ImageFileUtils {

    /**
     * 把 second 画在 first 的下方，宽取两者较大者；second 为 null 时返回 first
     */
    public static Bitmap appendBitmap(Bitmap first, Bitmap second) {
        // A null first yields second unchanged, and second may itself be null.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // The narrower image is drawn from the left edge, so the rest of its band stays
        // transparent; e.g. 720×100 above 600×50 gives 720×150.
        int width = Math.max(first.getWidth(), second.getWidth());
        Bitmap result = Bitmap.createBitmap(width, first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    /**
     * 同 appendBitmap
     */
    public static Bitmap combineBitmaps(Bitmap first, Bitmap second) {
        return appendBitmap(first, second);
    }

    /**
     * 把 top 画在 background 的底部（覆盖在上面），大小不变；top 为 null 时返回 background
     */
    public static Bitmap overlayBitmaps(Bitmap background, Bitmap top) {
        if (background == null || top == null) {
            return background;
        }
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        // Aligns top's bottom edge with background's bottom edge at x 0; e.g. a top 200 pixels
        // high on a 1280-pixel background starts at y 1080. A top taller than the background
        // starts above 0 and is clipped.
        canvas.drawBitmap(top, 0, background.getHeight() - top.getHeight(), null);
        return result;
    }

    /**
     * 同 overlayBitmaps
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap top) {
        return overlayBitmaps(background, top);
    }

    /**
     * 以 PNG 保存；成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Creates missing parent folders first. compressToFile does not, so there a missing
            // folder ends in an IOException and a return of false.
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 读取图片文件，边长超过 1280 像素时按 2 的倍数缩小，读取失败返回 null
     */
    public static Bitmap loadBitmap(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // The first decode only reads the dimensions, so the sample size is chosen without loading
        // any pixels.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the longer side fits within 1280; e.g. 4000×3000 tries 4000, 2000, then
        // 1000, and decodes at sample 4 to about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 JPEG（质量 80）写到 path，覆盖原文件；成功返回 true
     */
    public static boolean compressToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
