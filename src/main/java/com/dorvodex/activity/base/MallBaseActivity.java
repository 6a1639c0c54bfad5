/*
 * Holds a bridged web view for subclasses and destroys it in onDestroy, before the superclass
 * teardown, when one was set.
 */
package com.dorvodex.activity.base;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 *
 * 商品基础类
 *
 */
public class MallBaseActivity extends HttpActivity {

    /* 上下文 */
    protected Context mContext;
    protected BridgeWebView webView;

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
