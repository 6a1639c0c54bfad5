package com.dorvodex.config;

import android.graphics.Bitmap;

import com.dorvodex.api.config.AppKeys;

/**
 * 常量与共享的注册状态
 */
public class AppConstants {

    /**
     * 加密参数用的密钥：登录时作为cryptPd发给服务器，之后请求参数和返回的content都用它加解密。
     * It is the same key as the task version's AppKeys.cryptKey, which the server holds too.
     */
    public static final String deviceKey = AppKeys.cryptKey;

    /**
     * 请求参数名
     */
    public static final String methodKey = "method";
    public static final String typeKey = "type";
    /**
     * 请求方法名
     */
    public static final String listKey = "list";
    public static final String listImgsKey = "listImgs";
    /**
     * 返回中本次获得积分的字段名
     */
    public static final String incomeScoreKey = "incomeScore";
    /**
     * 首页轮播图的缓存键
     */
    public static final String homeBannerCacheKey = "home_banner_cache";

    /**
     * 状态值
     */
    public static final String zeroValue = "0";
    public static final String oneValue = "1";
    public static final String twoValue = "2";
    public static final String threeValue = "3";

    /**
     * 注册进行到的页面
     */
    public static int registerStep = 0;
    /**
     * 注册的用户类型，3为机构
     */
    public static int registerType = 0;
    /**
     * 注册时的默认头像
     */
    public static Bitmap defaultAvatar;
    /**
     * 注册时下载的男、女默认头像
     */
    public static Bitmap defaultBoyAvatar;
    public static Bitmap defaultGirlAvatar;
}
