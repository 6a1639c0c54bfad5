// Stand-in for ShareSDK (not served): the QQ platform; sharing is recorded by ShareSDK.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
