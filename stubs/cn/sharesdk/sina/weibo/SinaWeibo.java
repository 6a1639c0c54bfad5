// Stand-in for ShareSDK (not served): the SinaWeibo platform; sharing is recorded by ShareSDK.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
