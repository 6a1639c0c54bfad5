/*
 * Loads an image at reduced resolution. A bounds-only decode reads the size, the sample size
 * doubles until sampled width times height is at most maxPixels, and a second decode applies it.
 */
package com.dorvodex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按像素数上限缩小读取图片，避免大图占用过多内存
 */
public class BitmapLoader {

    /**
     * 读取图片，宽×高超过 maxPixels 时按 2 的倍数缩小采样；读不出时返回 null
     */
    public static Bitmap decodeSampledBitmap(String path, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // An unreadable file leaves sampleSize at 1, and the second decode then returns null.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // Example: 4000×3000 with maxPixels 1,000,000 gives 2000×1500 (3M), then 1000×750
            // (750k), so sampleSize is 4. The long cast keeps the product from overflowing int.
            while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
