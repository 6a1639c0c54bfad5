package com.dorvodex.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtils2 {

    //dp转换成px
    public static int dip2px(Context context, float dpValue) {
        return AppUtils.dpToPx(context, dpValue);
    }

    //dp转换成px
    public static int dp2px(Context context, float dpValue) {
        return AppUtils.dpToPx(context, dpValue);
    }
}
