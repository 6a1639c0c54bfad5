/*
 * Hosts a bridged WebView whose start address comes from a JSON string in the webveiwurl intent
 * extra, and passes the user's data to the page. onCreate binds the title-bar views. setupWebView
 * then configures the WebView, installs back-key handling, loads the start address and registers
 * the goback handler; for a logged-in user it also pushes the serialized userInfo to the page's
 * productList handler. A user who is not logged in is sent to LoginActivity, and this activity
 * finishes before anything is loaded.
 */
package com.dorvodex.activity.mall;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.login.LoginActivity;

import java.util.Map;

/**
 * WebView商城页面
 *
 * 功能：
 * 1. 展示商城H5页面，支持Banner跳转
 * 2. 通过JS Bridge与H5页面通信，传递用户信息
 *
 * 启动方式：
 * 传入包含funType和bannerLink的JSON字符串，根据类型加载不同URL
 */
public class WebViewActivity extends HttpActivity implements View.OnClickListener {

	/** 页面标识参数key */
	final String FUN_TYPE_KEY = "funType";

	private BridgeWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_web_view);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color), 30);

		// initViews must come first because setupWebView uses the webView field it sets.
		initViews();
		setupWebView();
	}

	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tv_base_right);
		// The right text view gets this listener, but onClick has no case for its id, so tapping
		// it does nothing.
		mTvRight.setOnClickListener(this);

		webView = (BridgeWebView) findViewById(R.id.webView);
	}

	/**
	 * 将用户信息推送到H5页面
	 * 通过JS Bridge调用H5的productList方法
	 *
	 * @param data 用户信息JSON
	 */
	private void pushProductList(String data) {
		webView.callHandler("productList", data, new CallBackFunction() {

			@Override
			public void onCallBack(String data) {
			}
		});
	}

	/**
	 * 加载初始URL
	 * 根据funType区分：
	 * - banner: 使用bannerTitle作为标题，bannerLink作为URL
	 * - 其他: 直接使用传入的URL
	 */
	private void loadInitialUrl() {
		// finish does not stop setupWebView from continuing after this return, but its later
		// isLogin check keeps the user push from running.
		if (!isLogin()) {
			jump2Page(LoginActivity.class);
			finish();
			return;
		}
		// 获取启动Intent中的webveiwurl参数
		String url = getIntent().getStringExtra("webveiwurl");
        // The extra is parsed as a JSON object before funType is checked, so this parse happens
        // for banner and non-banner launches alike.
        Map jsonMap = JSON.parseObject(url);
        String funType = "";
        if(jsonMap.containsKey(FUN_TYPE_KEY)){
            funType = jsonMap.get(FUN_TYPE_KEY).toString();
        }
		  // For example, {"funType":"banner","bannerTitle":"T","bannerLink":L} loads L and shows T
		  // as the middle title; a banner entry without bannerLink loads an empty string.
		  if("banner".equals(funType)){
            String funTitle = "";
            String funLink = "";
             if(jsonMap.containsKey("bannerTitle")){
                 funTitle = jsonMap.get("bannerTitle").toString();
             }
			if(jsonMap.containsKey("bannerLink")) {
				funLink = jsonMap.get("bannerLink").toString();
			}
			webView.loadUrl(funLink);
			mTvMiddle.setText(funTitle);
		} else {
			webView.loadUrl(url);
		}
	}

	/**
	 * 配置WebView
	 */
	private void setupWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.requestFocusFromTouch();
		webView.setDefaultHandler(new DefaultHandler());
		webView.setWebChromeClient(new WebChromeClient() {
			@SuppressWarnings("unused")
			public void handleFileChooser(ValueCallback<Uri> uploadMsg) {

			}

			@SuppressWarnings("unused")
			public void handleFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				handleFileChooser(uploadMsg);
			}

			@SuppressWarnings("unused")
			public void handleFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
				handleFileChooser(uploadMsgs);
			}
		});

		setupBackKey();

		loadInitialUrl();

		// 注册goback Handler，处理H5的返回请求
		webView.registerHandler("goback", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction webViewSenderHandle) {

				if (!TextUtils.isEmpty(data)) {
					// Any payload containing the substring firstVC closes the activity; empty or
					// other payloads are ignored, and the callback is never invoked.
					if (data.contains("firstVC")) {
						finish();
					}
				}
			}
		});

		// 将用户信息推送到H5
		if (isLogin()) {
			// The inherited userInfo is serialized whole and pushed once, right after the start
			// address is requested.
			pushProductList(JSON.toJSONString(userInfo));
		}
	}

	/**
	 * 设置返回键监听
	 */
	private void setupBackKey() {
		this.webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// As in the product page, the back key goes to WebView history first and falls
				// through to the activity when there is none.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
					webView.goBack();
					handled = true;
				}
				return handled;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the left icon has a case; ids without a case do nothing.
		case R.id.iv_base_left:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy, so it must not be used after this
		// point.
		webView.destroy();
		super.onDestroy();
	}
}
