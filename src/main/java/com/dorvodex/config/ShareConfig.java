package com.dorvodex.config;

/**
 * 分享 设置
 */

public class ShareConfig {
    /**
     * 生产环境 地址
     */
    public static final String SHARE_PAGE_URL = "http://www.platform.example/gnl/share/";
    /**
     * 开发环境 地址
     */
    public static final String SHARE_TEST_URL = "http://192.168.0.222/upweb/share/";
    /**
     * 分享 消息 文本
     */
    public static final String SHARE_MESSAGE_TEXT = "我分享了UCAN优侃平台资金池哦！赶快过来围观吧！";

    /**
     * 是否是调试模式
     */
    public static final boolean SHARE_DEBUG = false;

    /**
     * 邀请 分享 文本
     */
    public static final String SHARE_INVITE_TEXT = "我发现一个既好玩又赚钱的app映用，大家赶紧去体验下吧！";
    /**
     * 分享 请求 码
     */
    public static final int SHARE_REQUEST_CODE = 2099;

    /**
     * 分享 响应 码
     */
    public static final int SHARE_RESULT_CODE = 2098;

    /**
     * 取消 分享
     */
    public static final String CANCEL_SHARE_TEXT = "取消分享！";
    /**
     * 分享 图片
     */
    public static final String SHARE_LOGO_URL = "http://image.platform.example/files/logo/ucan_logo.png";
}
