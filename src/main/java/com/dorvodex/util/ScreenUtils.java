/*
 * Reads the status bar height from the system's "status_bar_height" dimension, giving 0 when that
 * resource isn't found.
 */
package com.dorvodex.util;

import android.content.Context;

/**
 * 屏幕相关尺寸
 */
public class ScreenUtils {

    /**
     * 状态栏高度（像素）；取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
