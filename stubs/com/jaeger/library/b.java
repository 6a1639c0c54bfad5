// Stand-in for jaeger StatusBarUtil under its shrunk class name b (not served): a is setColor.
package com.jaeger.library;

import android.app.Activity;

public class b {

    public static void a(Activity activity, int color, int statusBarAlpha) {
        StatusBarUtil.setColor(activity, color, statusBarAlpha);
    }
}
