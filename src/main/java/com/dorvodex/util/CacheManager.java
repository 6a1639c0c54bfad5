/*
 * Stores text, and bitmaps as Base64 PNG text, in one file per key under the app cache directory.
 * Each file starts with an expiry line. getInstance builds one shared instance, every put goes
 * through write, and getAsBitmap reads through getAsString, which drops expired entries.
 */
package com.dorvodex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 文本缓存：每个键一个文件（应用缓存目录下的 CacheManager 目录），可以带保存秒数。
 * A file holds "expiry millis (0 = never)\n" and then the text.
 */
public class CacheManager {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "CacheManager");
        // The mkdirs result is ignored; if the directory is missing, write's caught IOException
        // just skips caching.
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared instance from holding an activity.
            instance = new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * 同 getInstance
     */
    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    /**
     * 一直保存
     */
    public void put(String key, String value) {
        write(key, 0L, value);
    }

    /**
     * 保存 saveSeconds 秒
     */
    public void put(String key, String value, int saveSeconds) {
        // Example: 60 seconds stores now + 60000 ms. The 1000L makes the multiplication long, so
        // large values don't overflow int. A value of 0 stores the current time, which expires at
        // once, not the never-expire 0.
        write(key, System.currentTimeMillis() + saveSeconds * 1000L, value);
    }

    /**
     * 取出文本；没有或已过期时返回 null（过期的文件被删除）
     */
    public String getAsString(String key) {
        // The file name is the key's hashCode, so keys with equal hashes share a file and the
        // later put replaces the earlier one.
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                // read may return fewer bytes than asked, so the loop continues until the array is
                // full or the stream ends.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            String text = new String(bytes, UTF8);
            int newline = text.indexOf('\n');
            // A missing newline makes substring throw, and a non-numeric line throws
            // NumberFormatException. Both are caught below and give null.
            long expiry = Long.parseLong(text.substring(0, newline));
            // An expired file is deleted only when it is read.
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return text.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * 保存图片 saveSeconds 秒（以 PNG 的 Base64 文本保存）
     */
    public void put(String key, Bitmap value, int saveSeconds) {
        if (value == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value.
        value.compress(Bitmap.CompressFormat.PNG, 100, out);
        put(key, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), saveSeconds);
    }

    /**
     * 取出图片；没有、已过期或不是图片时返回 null
     */
    public Bitmap getAsBitmap(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            // decodeByteArray returns null when the bytes are not an image. Malformed Base64
            // throws the IllegalArgumentException caught here.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void write(String key, long expiry, String value) {
        // A null value writes nothing and leaves any earlier entry in place.
        if (value == null) {
            return;
        }
        File file = new File(dir, String.valueOf(key.hashCode()));
        try {
            // Opening the stream truncates the file, so the old value and its expiry are both
            // replaced.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write((expiry + "\n" + value).getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // 缓存写不进去时不缓存
        }
    }
}
