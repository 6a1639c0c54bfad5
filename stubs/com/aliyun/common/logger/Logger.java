// Stand-in for Aliyun's Logger (not served): writes debug lines to android.util.Log.
package com.aliyun.common.logger;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT = new Logger("AliYun");
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getDefaultLogger() {
        return DEFAULT;
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }
}
