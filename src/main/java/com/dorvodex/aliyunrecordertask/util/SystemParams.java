/*
 * Lazily created holder for display metrics. It stays all zeros until init copies the values from
 * a Context's DisplayMetrics. Callers such as DisplayUtil.dpToPx(float) read the public fields
 * directly.
 */
package com.dorvodex.aliyunrecordertask.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemParams {
    private static SystemParams instance;
    private final String tag = "SystemParams";

    public int widthPixels;
    public int heightPixels;

    public float density;
    public int densityDpi;
    public float scaledDensity;

    // 1 为竖屏，2 为横屏
    public int orientation;

    private SystemParams() {
    }

    public void init(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();

        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        densityDpi = dm.densityDpi;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        // Equal width and height, as on a square screen, counts as landscape (2); for example
        // 1080x1920 gives portrait (1).
        if (heightPixels > widthPixels) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }

    public static SystemParams getInstance() {
        // Created on first use without locking, so the instance can be shared only when it is
        // first accessed from one thread.
        if (instance == null) {
            instance = new SystemParams();
        }
        return instance;
    }
}
