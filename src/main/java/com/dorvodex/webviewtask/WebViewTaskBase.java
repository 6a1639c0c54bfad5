/*
 * Base activity for the web-task screens. onCreate inflates the layout from getLayoutId and finds
 * the container in initViews. A subclass then sets pageUrl, calls initWebView to add a configured
 * WebView to that container, and calls loadPageUrl. onDestroy detaches and destroys that WebView.
 */
package com.dorvodex.webviewtask;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.base.BaseImmersionActivity;

public class WebViewTaskBase extends BaseImmersionActivity {

    protected WebView webView;

    protected LinearLayout webContainer;

    protected String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after setContentView so findViewById can resolve the container.
        // Subclasses can override either step.
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy(), so the destroyed view is no
        // longer in the activity's layout. The null check covers subclasses that never called
        // initWebView.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    protected int getLayoutId() {
        return R.layout.web_view_task_remote_request_publisher;
    }

    protected void initViews() {
        webContainer = (LinearLayout) findViewById(R.id.li_web_view);
    }

    protected void initWebView(LinearLayout container) {
        // Built in code with the application context rather than declared in the layout, and sized
        // to fill the container.
        webView = new WebView(getApplicationContext());
        container.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setVerticalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);                    //将图片调整到设备分辨率大小
        settings.setSupportZoom(false);                       //禁止用户缩放
        settings.setLoadWithOverviewMode(true);               // 缩放至屏幕的大小
        settings.setLoadsImagesAutomatically(true);           // 支持自动加载图片
        settings.setDomStorageEnabled(true);                  // 开启DOM storage
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);                //设置缓存（这里没启用）
        settings.setAppCacheEnabled(false);
        // JavaScript must be on both for the page's own scripts and for the javascript: calls
        // subclasses load to reply to the page.
        settings.setJavaScriptEnabled(true);                             //支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);         //允许js自动打开窗口

        webView.requestFocus();
        // The override only delegates to the default onJsAlert, so alerts keep their default
        // handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Needs initWebView to have run and pageUrl to be set first.
     */
    protected void loadPageUrl() {
        webView.loadUrl(pageUrl);
    }

    protected void setTitleBar(String title) {
        ((TextView) findViewById(R.id.text_me_empty_titleBar)).setText(title);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.li_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
