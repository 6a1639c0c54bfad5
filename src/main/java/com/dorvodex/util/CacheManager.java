package com.dorvodex.util;

import android.content.Context;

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
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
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
        write(key, System.currentTimeMillis() + saveSeconds * 1000L, value);
    }

    /**
     * 取出文本；没有或已过期时返回 null（过期的文件被删除）
     */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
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
            long expiry = Long.parseLong(text.substring(0, newline));
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return text.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void write(String key, long expiry, String value) {
        if (value == null) {
            return;
        }
        File file = new File(dir, String.valueOf(key.hashCode()));
        try {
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
