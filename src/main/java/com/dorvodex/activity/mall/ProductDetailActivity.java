/*
 * Shows a product page in a bridged WebView and drives point exchange from the native side.
 * onCreate reads the productId extra and the current user's score and loads the page; if an id was
 * given, loadProduct then fetches the product. handleProductResponse parses the reply, decrypting
 * the data when the reply says so, and pushes product and score to the page through the
 * loadProduct bridge handler. When the page calls exchangeProduct, a request is posted, and
 * handleExchangeResponse pushes back a result of 1, 0 or -1 with the current score. Every push
 * sets pendingScoreDeduct, and a successful exchange reads and clears it.
 */
package com.dorvodex.activity.mall;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jaeger.library.StatusBarUtil;
import com.melteza.mall.model.vo.MallProductVo;
import com.dorvodex.App;
import com.dorvodex.R;
import com.dorvodex.activity.base.MallBaseActivity;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.dorvodex.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情Activity
 *
 * 功能：
 * 1. 使用WebView加载商品详情H5页面
 * 2. 通过JS Bridge与H5页面交互
 * 3. 支持使用积分兑换商品
 *
 * JS Bridge接口：
 * - loadProduct：将商品信息传递给H5
 * - exchangeProduct：处理商品兑换请求
 */
public class ProductDetailActivity extends MallBaseActivity {

	/**
	 * Filled by ViewUtils.inject in onCreate, and null before that call.
	 */
	@ViewInject(R.id.text_me_empty_titleBar)
	private TextView titleView;

	/** 商品ID */
	private String productId;

	/** 商品信息 */
	private MallProductVo product;

	/** 用户积分 */
	private long score = 0;

	/** 商品详情H5页面URL */
	private String detailsUrl = ApiConfig.MALL_URL + "details.html";

	/** 兑换所需积分 */
	private int exchangeScore = 0;

	/** 日志标签 */
	String TAG = "ProductDetailActivity";

	/** 用户信息 */
	UserInfo userInfo;

	/** 待处理积分扣减标志 */
	boolean pendingScoreDeduct = false;

	/**
	 * Activity创建回调
	 * 初始化WebView并加载商品信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_detail);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

		productId = getIntent().getStringExtra("productId");

		mContext = this;
		// inject must run before any product response arrives, since handleProductResponse writes
		// the name into titleView.
		ViewUtils.inject(this);

		// score is a snapshot taken once here; later changes to the shared user object reach it
		// only through handleExchangeResponse.
		userInfo = App.currentUser;
		if (userInfo == null) {
			score = 0;
		} else {
			score = userInfo.getScore();
		}
		// initWebView runs before loadProduct, so the webView field is set before any response can
		// reach pushProductToWeb; without a productId no request is made.
		initWebView();
		// 从服务器加载商品信息
		if (!StringUtils2.isEmpty(productId)) {
			loadProduct();
		}
	}

	/**
	 * 从服务器加载商品信息
	 */
	private void loadProduct() {
		String url = ApiConfig.H5_ROOT_URL + "mall/loadProduct";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("source", "android");
		params.addBodyParameter("productId", productId);
		HttpUtils http = new HttpUtils();
		if (isLogin()) {
			// The token is added only when isLogin is true; otherwise the request is sent without
			// it.
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		// onStart, onLoading and onFailure are empty, so a failed load shows nothing and leaves
		// the page without product data.
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException exception, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
				handleProductResponse(responseInfo.result);
			}
		});
	}

	/**
	 * 返回按钮点击事件
	 *
	 * @param view 点击的视图
	 */
	@OnClick(R.id.title_bar_back_text_zhuanti)
	private void onBackClick(View view) {
		finish();
	}

	/**
	 * 初始化WebView
	 * 配置JavaScript交互和Bridge通信
	 */
	private void initWebView() {
		this.webView = (BridgeWebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setDefaultHandler(new DefaultHandler());
		webView.requestFocusFromTouch();
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// 监听返回键，让WebView返回上一页
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
					webView.goBack();
					handled = true;
				}
				return handled;
			}
		});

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

		// The timestamp makes each load a distinct URL, so a cached copy of the page is not
		// reused.
		webView.loadUrl(detailsUrl + "?t=" + System.currentTimeMillis());

		// 注册Java侧Handler，用于接收H5的兑换请求
		webView.registerHandler("exchangeProduct", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction webViewSenderHandle) {
				// The page's data and callback are ignored; the product id and a quantity of 1
				// come from this activity, and the result reaches the page later through the
				// loadProduct handler.
				exchangeProduct();
			}

		});
	}

	/**
	 * 执行商品兑换
	 * 向服务器提交兑换请求，兑换成功后再扣减本地积分
	 */
	private void exchangeProduct() {
		String url = ApiConfig.H5_ROOT_URL + "mall/exchangeProduct";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("source", "android");
		params.addBodyParameter("productId", productId);
		params.addBodyParameter("productNum", "1");
		HttpUtils http = new HttpUtils();
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				// On transport failure the page still receives a push, with result -1 and the
				// unchanged score.
				Map map = new HashMap();
				map.put("result", "-1");
				map.put("product", product);
				map.put("score", "" + score);
				pushProductToWeb(JSON.toJSONString(map));
				toastForTip(getResources().getString(R.string.code500));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				handleExchangeResponse(responseInfo.result);
			}
		});

	}

	/**
	 * 将商品数据推送到H5页面
	 *
	 * @param data 商品JSON数据
	 */
	private void pushProductToWeb(String data) {
        // The flag is set on every push, so the next successful exchange also lowers the local
        // score.
        pendingScoreDeduct = true;
		webView.callHandler("loadProduct", data, new CallBackFunction() {

			@Override
			public void onCallBack(String data) {
			}
		});
	}

	/**
	 * 处理商品信息响应
	 *
	 * @param result 服务器返回的JSON
	 */
	protected void handleProductResponse(String result) {
		Map responseMap = JSON.parseObject(result);
		boolean isEncrypt = false;

		if (responseMap.containsKey("isEncrypt")) {
			// The cast requires isEncrypt to be a JSON boolean; a string such as "true" would
			// throw ClassCastException.
			isEncrypt = (boolean) responseMap.get("isEncrypt");
		}
		String code = "";
		if (responseMap.containsKey("errorCode")) {
			code = responseMap.get("errorCode").toString();
		}

		// A numeric 0 and a string "0" both pass, because errorCode is read through toString.
		if (!StringUtils2.isEmpty(code) && "0".equals(code)) {
			String data = "";
			if (responseMap.containsKey("data")) {
				data = responseMap.get("data").toString();
			}
			if (!StringUtils2.isEmpty(data)) {
				if (isEncrypt) {
					data = CryptUtils.decrypt(data);
				}
				product = JSON.parseObject(data, MallProductVo.class);
				// The cost is cast to int, so any fractional part is dropped.
				exchangeScore = (int) (product.getExchangeScore());
				Map map = new HashMap();
				map.put("product", product);
				map.put("score", "" + score);
				titleView.setText(product.getName());
				pushProductToWeb(JSON.toJSONString(map));
			}
		} else {
			// Code 1000 calls autoLoginForCheckSession with an empty map; any other non-zero code
			// shows the generic code500 text.
			int codei = StringUtils2.toInt(code);
			if (1000 == codei) {
				autoLoginForCheckSession(new HashMap<>());
			} else {
				toastForTip(getResources().getString(R.string.code500));
			}
		}
	}

	/**
	 * 处理积分商品兑换响应
	 *
	 * @param result 服务器返回的JSON
	 */
	protected void handleExchangeResponse(String result) {
		Map responseMap = JSON.parseObject(result);
		boolean isEncrypt = false;

		if (responseMap.containsKey("isEncrypt")) {
			isEncrypt = (boolean) responseMap.get("isEncrypt");
		}
		String code = "";
		if (responseMap.containsKey("errorCode")) {
			code = responseMap.get("errorCode").toString();
		}
		Map map = new HashMap();
		if (!StringUtils2.isEmpty(code) && "0".equals(code)) { // 兑换成功
			String data = "";
			if (responseMap.containsKey("data")) {
				data = responseMap.get("data").toString();
			}
			if (!StringUtils2.isEmpty(data)) {
				if (isEncrypt) {
					data = CryptUtils.decrypt(data);
				}
				product = JSON.parseObject(data, MallProductVo.class);
			}
			// The cost always comes off the shared user object, but it comes off the local score
			// only when the flag is set; for example, score 500 and cost 120 after a push give 380
			// in both.
			userInfo.setScore(userInfo.getScore() - product.getExchangeScore().intValue());
			if (pendingScoreDeduct) {
				score = score - product.getExchangeScore().intValue();
				pendingScoreDeduct = false;
			}
			map.put("result", "1");
		} else if (!StringUtils2.isEmpty(code) && "318".equals(code)) {
			map.put("result", "0");
		} else if ("324".equals(code)) {
			ToastUtils.showShortToast(this, "积分兑换需要实名认证");
			return;
		} else if ("319".equals(code)) {
			ToastUtils.showShortToast(this, "铺子管理员不能兑换商品");
			return;
		} else {
			// Every other code, including an empty one, becomes result -1.
			map.put("result", "-1");
		}
		Log.i(TAG, "score= " + score);
		map.put("product", product);
		map.put("score", "" + score);
		pushProductToWeb(JSON.toJSONString(map));
	}

}
