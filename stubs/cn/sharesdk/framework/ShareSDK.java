// Stand-in for ShareSDK (not served): hands out the platforms by name and keeps a record of
// every share (platform name and params) that tests can read.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    private static Context context;

    /** Platform name of the last share; null when it was shared without a platform. */
    public static volatile String lastSharePlatform;
    /** Params of the last share. */
    public static volatile Platform.ShareParams lastShareParams;

    private static final List<String> sharedPlatforms = new ArrayList<>();
    private static final List<Platform.ShareParams> sharedParams = new ArrayList<>();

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

    /** Adds one share to the record; platform is null for a share without a platform. */
    public static synchronized void record(String platform, Platform.ShareParams params) {
        lastSharePlatform = platform;
        lastShareParams = params;
        sharedPlatforms.add(platform);
        sharedParams.add(params);
    }

    /** For tests: platform names of all shares so far, oldest first. */
    public static synchronized List<String> getSharedPlatforms() {
        return new ArrayList<>(sharedPlatforms);
    }

    /** For tests: params of all shares so far, oldest first. */
    public static synchronized List<Platform.ShareParams> getSharedParams() {
        return new ArrayList<>(sharedParams);
    }

    /** For tests: forgets all recorded shares. */
    public static synchronized void clearShares() {
        lastSharePlatform = null;
        lastShareParams = null;
        sharedPlatforms.clear();
        sharedParams.clear();
    }

}
