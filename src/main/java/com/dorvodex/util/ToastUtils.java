/*
 * Shows a short toast through the application context, so the toast does not hold on to the
 * caller's Activity. A null message shows nothing, and showShortToast and show simply forward
 * here.
 */
package com.dorvodex.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {


    public static void showToast(Context context, String str) {
        if (str != null) {
            Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短时间显示一条提示（activity 版本的叫法，与 showToast 相同）。
     */
    public static void showShortToast(Context context, String str) {
        showToast(context, str);
    }

    /**
     * 显示一条提示（与 showToast 相同）。
     */
    public static void show(Context context, String str) {
        showToast(context, str);
    }
}
