/*
 * Turns density-independent pixel values into whole screen pixels, rounding to the nearest pixel.
 */
package com.dorvodex.aliyunrecordertask.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * 主要处理dp转像素问题
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; for example 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


    public static int dpToPx(float dpValue) {
        // Uses the density cached in SystemParams, so SystemParams.init must run first; before
        // that density is 0 and every input gives 0.
        return (int) (dpValue * SystemParams.getInstance().density + 0.5f);
    }
}
