/*
 * Tints the status bar with R.color.status_bar_color on Android 5.0 and later, after
 * BaseActivity's setup runs.
 */
package com.dorvodex.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.dorvodex.R;

/**
 * 沉浸式状态栏：状态栏染成与标题栏相同的颜色。Below Android 5.0 the status bar keeps the system
 * colour.
 */
public class BaseImmersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // A translucent status bar ignores setStatusBarColor, and the colour only shows when
            // the window draws system bar backgrounds, hence both flag changes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
    }
}
