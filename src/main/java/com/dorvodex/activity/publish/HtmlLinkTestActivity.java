/*
 * A web page screen built in code: a title bar with a back label and title text, and a WebView
 * filling the rest of the height. The link and title come from two overridable methods, which by
 * default read the intentTranslateObject and task_detail_link extras. Subclasses replace either
 * method to fix the page. A back press steps back through the page history before it closes the
 * screen.
 */
package com.dorvodex.activity.publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网页链接页面：标题取 task_detail_link，打开 intentTranslateObject 中的链接
 */
public class HtmlLinkTestActivity extends Activity {

    protected TextView tvTitle;
    protected WebView webView;

    protected String getLink() {
        return getIntent().getStringExtra("intentTranslateObject");
    }

    protected String getPageTitle() {
        return getIntent().getStringExtra("task_detail_link");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvBack = new TextView(this);
        tvBack.setText("返回");
        tvBack.setPadding(30, 30, 30, 30);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = new TextView(this);
        // getPageTitle is called from onCreate, so an override must not rely on state set after
        // onCreate.
        tvTitle.setText(getPageTitle());
        titleBar.addView(tvBack);
        titleBar.addView(tvTitle);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String link = getLink();
        // A null or empty link leaves the WebView blank rather than loading anything.
        if (link != null && !link.isEmpty()) {
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        // 网页可以后退时先后退
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is created in onCreate, so it is set by the time the activity is destroyed.
        webView.destroy();
        super.onDestroy();
    }
}
