// Stand-in for Aliyun player view's screen helper (not served; shrunk name kept): a() is the
// screen width in pixels.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class d {
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
