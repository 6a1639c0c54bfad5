/*
 * Adds up the bytes of a file or, recursively, of every file under a directory. It then converts
 * the total to the unit picked by a SIZETYPE constant and rounds it half-up to two decimals.
 */
package com.dorvodex.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件或目录的大小
 */
public class FileSizeUtil {
    /** 字节 */
    public static final int SIZETYPE_B = 1;
    /** KB */
    public static final int SIZETYPE_KB = 2;
    /** MB */
    public static final int SIZETYPE_MB = 3;
    /** GB */
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或目录（含子目录）的大小，按 sizeType 的单位换算，保留两位小数；不存在时为 0
     */
    public static double getFileSize(String filePath, int sizeType) {
        long size = filePath == null ? 0 : sizeOf(new File(filePath));
        double value;
        // Any sizeType other than KB, MB or GB falls through to bytes; e.g. 1,572,864 bytes with
        // SIZETYPE_MB gives 1.5.
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024.0;
                break;
            case SIZETYPE_MB:
                value = size / 1048576.0;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824.0;
                break;
            default:
                value = size;
                break;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot read, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
