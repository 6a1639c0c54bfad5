/*
 * Shows the recharge agreement page in a WebView that is built in code and added to a layout
 * container, under a fixed title with a back icon that finishes the activity. onCreate binds the
 * views first because addWebView needs the container, and configureWebView loads the page only
 * after the settings are applied.
 */
package com.dorvodex.activity.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvodex.R;

/**
 * 充值协议
 */
public class ActivityUserArgeement extends AppCompatActivity {

    public static final int NO_RESULT = 0;
    private ImageView backButton;

    private TextView titleText;
    private LinearLayout contentLayout;
    private String agreementUrl;

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.resume_web_lt);
        titleText = (TextView) findViewById(R.id.tv_base_middle);
        backButton = (ImageView) findViewById(R.id.iv_base_left);
    }

    private void configureWebView(WebView webViews) { // 页面具体显示的样式设置
        // A wide viewport with overview mode fits the page width to the screen, and LOAD_NO_CACHE
        // with the app cache disabled makes each visit fetch the page again; JavaScript and DOM
        // storage are on for the page's scripts.
        webViews.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webViews.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webViews.requestFocus();

        // The address is fixed in code, so pointing to a different agreement page means changing
        // this line.
        agreementUrl = "http://www.vendor.example/gnl/webview/recharge.html";
        webViews.loadUrl(agreementUrl);
        // Both overrides only call super, so loading and progress behave as the defaults. Because
        // a WebViewClient is set, links that are clicked open inside this WebView rather than in a
        // browser.
        webViews.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webViews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initTitle() {
        titleText.setText("充值协议");
    }

    private void setBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUserArgeement.this.finish();
            }
        });
    }

    private void addWebView() {
        // The WebView fills the container in both directions and is configured only after it is
        // attached.
        WebView webViews = new WebView(ActivityUserArgeement.this);
        LinearLayout.LayoutParams webParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webViews, webParam);
        configureWebView(webViews);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zts_alter_user_argeement);
        bindViews();
        initTitle();
        setBackListener();
        addWebView();
    }
}
