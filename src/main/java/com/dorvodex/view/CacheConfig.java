/*
 * Process-wide static settings. The fields stay null or zero until screens assign them.
 */
package com.dorvodex.view;

/**
 * 缓存位置与图片尺寸，页面初始化时设置
 */
public class CacheConfig {

    /**
     * 文件缓存目录
     */
    public static String cachePath;
    public static String cacheDir;
    /**
     * 设备号，取到一次后复用
     */
    public static String cachedDeviceId;
    /**
     * 图片显示尺寸
     */
    public static int imageWidth;
    public static int imageHeight;
    public static int maxWidth;
    public static int maxHeight;
}
