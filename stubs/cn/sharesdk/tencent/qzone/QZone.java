// Stand-in for ShareSDK (not served): the QZone platform; sharing is recorded by ShareSDK.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
