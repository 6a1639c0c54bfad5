/*
 * Sets process-wide defaults and starts third-party SDKs when the app process starts. The static
 * block registers SmartRefreshLayout header and footer factories before any refresh layout is
 * built. attachBaseContext installs MultiDex before onCreate runs. onCreate then starts the push,
 * Mob and Qupai HTTP clients, loads native libraries, and sets up leak watching and crash
 * reporting. It also compares an encoded signature hash with a fixed value. userInfo is one static
 * object shared by the whole app, and resetUserInfo swaps in a fresh instance.
 */
package com.dorvodex;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.dorvodex.model.bean.UserImportantInfo;
import com.dorvodex.util.AppUtils;
import com.dorvodex.security.PasswordEncoder;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends App {
    private RefWatcher refWatcher;
    public static UserImportantInfo userInfo = new UserImportantInfo();

    static {
        // The header factory colours each new refresh layout with the app's title colour and white
        // before returning a classic header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.home_page_task_title_sel_txt_color, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setTextSizeTitle(20.0f);
            }
        });
    }

    /**
     * Replaces the object rather than clearing it, so code still holding the old reference keeps
     * seeing the old values.
     */
    public static void resetUserInfo() {
        userInfo = new UserImportantInfo();
    }

    /**
     * Returns null if called before onCreate or in LeakCanary's analyzer process, because
     * refWatcher is assigned only in the guarded block of onCreate.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((MyApplication) context.getApplicationContext()).refWatcher;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex needs the base context, and before
        // onCreate so classes in secondary dex files can load when the SDKs initialise.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Debug mode is set before init so that logging applies from initialisation onward.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        MobSDK.init(this);
        // Native libraries are loaded only from API 18, in the listed order, so a library loaded
        // later finds the earlier ones already in memory.
        if (Build.VERSION.SDK_INT >= 18) {
            loadNativeLibs();
        }
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        // This second QupaiHttpFinal class is in a different package, so it has its own singleton
        // that needs its own initialisation.
        com.aliyun.vod.common.httpfinal.QupaiHttpFinal.getInstance().initOkHttpFinal();
        // Application.onCreate also runs in LeakCanary's separate analyzer process, so this skips
        // leak watching, crash reporting and the checks there.
        if (!LeakCanary.isInAnalyzerProcess((Context) this)) {
            this.refWatcher = LeakCanary.install((Application) this);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            // Kill the process when the signature hash does not match the expected one.
            if (!PasswordEncoder.encode(String.valueOf(AppUtils.getSignatureHash(getApplicationContext()))).equals("F01B76DE6C4663D3A113BE7E029632AD")) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            // The dex check result is computed but not acted upon.
            if (!PasswordEncoder.encode(String.valueOf(AppUtils.getDexCrc(getApplicationContext()))).equals(getString(R.string.classes_txt))) {
            }
        }
    }

    private void loadNativeLibs() {
        System.loadLibrary("live-openh264");
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
        System.loadLibrary("FaceAREngine");
        System.loadLibrary("AliFaceAREngine");
    }
}
