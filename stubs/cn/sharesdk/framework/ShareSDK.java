// Stand-in for ShareSDK (not served): hands out the platforms by name and keeps the last share
// (platform name and params) for tests to read.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context context;

    /** Platform name of the last share; null when it was shared without a platform. */
    public static volatile String lastSharePlatform;
    /** Params of the last share. */
    public static volatile Platform.ShareParams lastShareParams;

    public static void initSDK(Context c) {
        context = c.getApplicationContext();
    }

    /** Returns the platform of that name, or null for a name ShareSDK does not know. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }

    /** Keeps the share as the last one; platform is null for a share without a platform. */
    public static synchronized void record(String platform, Platform.ShareParams params) {
        lastSharePlatform = platform;
        lastShareParams = params;
    }

    /** For tests: forgets the last share. */
    public static synchronized void clearShares() {
        lastSharePlatform = null;
        lastShareParams = null;
    }

}
