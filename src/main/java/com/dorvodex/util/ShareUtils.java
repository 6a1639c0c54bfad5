/*
 * Maps the displayed platform names 新浪 and 腾讯 to share platform ids, and passes any other name,
 * null included, through unchanged.
 */
package com.dorvodex.util;

import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 分享平台名称的换算。
 */
public class ShareUtils {

    /**
     * 页面上显示的平台名称换成分享平台的 id（“新浪” -> SinaWeibo，“腾讯” -> TencentWeibo）；
     * 其他名称原样返回。
     */
    public static String getPlatformId(String platform) {
        if ("新浪".equals(platform)) {
            return SinaWeibo.NAME;
        }
        if ("腾讯".equals(platform)) {
            return "TencentWeibo";
        }
        return platform;
    }
}
