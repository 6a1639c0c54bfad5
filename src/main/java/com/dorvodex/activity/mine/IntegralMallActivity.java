/*
 * Shows the points mall as a web page inside a BridgeWebView and feeds it product lists that are
 * fetched natively. The page asks for pages through the jsInvokeFunction bridge handler.
 * requestProducts posts an encrypted condition, and handleListResponse decodes the reply and
 * pushes it to the page through the productList handler. The fields pullType and lastOrderTime are
 * shared between these steps: the first marks a reply as a refresh ("down") or a next page ("up"),
 * and the second holds the order time of the last item received, which is sent as the cursor. A
 * refreshed first page is kept in mACache and replayed on start and when a refresh fails.
 */
package com.dorvodex.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jaeger.library.StatusBarUtil;
import com.melteza.mall.model.vo.ConditionMallProduct;
import com.melteza.mall.model.vo.MallProductVo;
import com.dorvodex.R;
import com.dorvodex.activity.base.HttpActivity;
import com.dorvodex.activity.mall.ProductDetailActivity;
import com.dorvodex.activity.mall.WebViewActivity;
import com.dorvodex.config.ApiConfig;
import com.dorvodex.config.AppConstants;
import com.dorvodex.util.CryptUtils;
import com.dorvodex.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralMallActivity extends HttpActivity {

    private static final String fragmentTag = "IntegralMallFragment";
    @BindView(R.id.tv_base_middle)
    TextView tvBaseMiddle;
    @BindView(R.id.webView)
    BridgeWebView webView;
    private View rootView;

    private String productListUrl = ApiConfig.H5_ROOT_URL + "mall/productList";
    private String indexUrl = ApiConfig.MALL_URL + "index.html";
    /**
     * Set once a cached list has been shown at start; while it is true, requestProducts opens no
     * progress dialog. Nothing resets it for the life of the activity.
     */
    private boolean fromCache;

    private final int pageSize = 20;
    /**
     * Direction of the most recent request. buildConditionJson updates it, and handleListResponse
     * reads it to decide whether to cache the reply and how to tag the list it sends to the page.
     */
    private String pullType = "down";
    /**
     * Order time of the last product in the most recent list. It is null until a list arrives, and
     * the first request from loadIntegralList always sends null.
     */
    private Double lastOrderTime = null;
    final String funTypeKey = "funType";

    /**
     * Besides building the condition, this stores pullType in the field, so the direction of a
     * reply is judged by the last condition built. For example, pageSize 20, "up" and the last
     * item's order time ask for 20 products with that order time as the cursor.
     */
    private String buildConditionJson(int contentNum, String pullType, Double orderTime) {
        ConditionMallProduct condition = new ConditionMallProduct();
        condition.setContentNum(contentNum);
        this.pullType = pullType;
        condition.setPullType(pullType);
        condition.setOrderTime(orderTime);
        return JSON.toJSONString(condition);
    }

    private  void initWebView(){
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Back steps through the page's own history first. Returning false when there is no
        // history lets the activity handle back and close.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        webView.requestFocusFromTouch();
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                openFileChooser(uploadMsg);
            }
        });

        // The timestamp query gives each load a distinct URL, so a cached copy of the index page
        // is not reused.
        webView.loadUrl(indexUrl.concat("?t=").concat("" + System.currentTimeMillis()));

        webView.registerHandler("h5JumpFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only data that contains the substring mall.example opens WebViewActivity;
                // anything else is ignored, and the callback is never answered.
                if (!TextUtils.isEmpty(data) && data.contains("mall.example")) {
                    Intent intent = new Intent(selfActivity, WebViewActivity.class);
                    intent.putExtra("webveiwurl", data);
                    startActivity(intent);
                }
            }
        });
        webView.registerHandler("jsInvokeFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // data is parsed as a JSON object carrying funType and, for a product detail, an
                // id.
                Map<String, Object> m = JSON.parseObject(data);
                String funType = m.containsKey(funTypeKey) ? m.get(funTypeKey).toString() : "";
                if ("detail".equals(funType)) {
                    String proId = m.containsKey("id") ? m.get("id").toString() : "";
                    if (!StringUtils2.isEmpty(proId)) {
                        Intent intent = new Intent(selfActivity, ProductDetailActivity.class);
                        intent.putExtra("productId", proId);
                        startActivity(intent);
                    }
                } else if ("banner".equals(funType)) {
                    // For a banner, the whole bridge payload is passed as the URL extra, not a
                    // field taken from it.
                    Intent intent = new Intent(selfActivity, WebViewActivity.class);
                    intent.putExtra("webveiwurl", data);
                    startActivity(intent);
                } else {
                    // Every other funType requests a page: "up" fetches the next page, and
                    // anything else, including a missing funType, refreshes. lastOrderTime is sent
                    // in both cases.
                    pullType = "down";
                    if ("down".equals(funType)) {
                        pullType = "down";
                    } else if ("up".equals(funType)) {
                        pullType = "up";
                    }
                    String conditionJson = buildConditionJson(pageSize, pullType, lastOrderTime);
                    requestProducts(conditionJson);
                }
            }
        });
    }

    private void requestProducts(String conditionJson) {
        RequestParams params = new RequestParams();

        // CryptUtils.cryptPassword is static. It is set just before encrypting so the condition always uses
        // deviceKey.
        CryptUtils.cryptPassword = AppConstants.deviceKey;
        conditionJson = CryptUtils.encrypt(conditionJson);
        // The request carries source in the query string, and the encrypted condition, the
        // optional token and the fixed ver value in the body.
        params.addQueryStringParameter("source", "android");

        params.addBodyParameter("condition", conditionJson);

        HttpUtils http = new HttpUtils();
        // The token is added only when isLogin reports true; otherwise the request is sent without
        // one.
        if (isLogin()) {
            String sessionKey = userInfo.getToken();
            params.addBodyParameter("token", sessionKey);
        }
        if (!fromCache) {
            showDialog();
        }
        params.addBodyParameter("ver", "2.3.0");
        // Captured now because pullType can change before the reply arrives; the failure branch
        // decides on the direction this request was sent with.
        final String requestPullType = pullType;
        http.send(HttpRequest.HttpMethod.POST, productListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                handleListResponse(responseInfo.result);
            }

            // On network failure of a "down" request the last cached list is replayed, if there is
            // one. It is handled with the current pullType.
            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                String cacheValue = mACache.getAsString("integral_list_cache");
                if (!TextUtils.isEmpty(cacheValue) && "down".equals(requestPullType)) {
                    handleListResponse(cacheValue);
                }
            }
        });
    }

    private void pushProductList(String productJson) {
        dismissDialog();
        // The page receives the list through its productList handler, and its answer is ignored.
        webView.callHandler("productList", productJson, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    public void loadIntegralList() {
        tvBaseMiddle.setText("积分商城");
        // A cached first page is shown at once; otherwise a dialog covers the wait. In both cases
        // a refresh request with no cursor follows.
        String cacheValue = mACache.getAsString("integral_list_cache");
        if (!TextUtils.isEmpty(cacheValue)) {
            handleListResponse(cacheValue);
            fromCache = true;
        } else {
            showDialog();
        }

        String conditionJson = buildConditionJson(pageSize, "down", null);
        requestProducts(conditionJson);
    }

    protected void handleListResponse(String result) {
        // Any exception inside, from parsing, the isEncrypt cast or decryption, is swallowed, and
        // nothing is pushed to the page.
        try {
            Map mapResult = JSON.parseObject(result);
            boolean isEncrypt = false;
            if (mapResult.containsKey("isEncrypt")) {
                // isEncrypt tells whether data must pass through CryptUtils.decrypt before it is
                // parsed.
                isEncrypt = (Boolean) mapResult.get("isEncrypt");
            }
            String errorCode = "";
            if (mapResult.containsKey("errorCode")) {
                errorCode = mapResult.get("errorCode").toString();
            }
            // Only errorCode "0" with a non-empty data field reaches the page; any other reply is
            // dropped without a message.
            if (!StringUtils2.isEmpty(errorCode)) {
                if ("0".equals(errorCode)) {
                    String data = "";
                    if (mapResult.containsKey("data")) {
                        data = mapResult.get("data").toString();
                    }
                    if (!StringUtils2.isEmpty(data)) {
                        if ("down".equals(pullType)) {
                            // The raw reply, still encrypted if it was, is cached so that a replay
                            // goes through this same method. Only refreshes are stored, so the
                            // cache holds the first page.
                            mACache.put("integral_list_cache", result, 172800);
                        }
                        data = isEncrypt ? CryptUtils.decrypt(data) : data;
                        List<MallProductVo> list = JSON.parseArray(data, MallProductVo.class);
                        if (null != list && list.size() > 0) {
                            // The last item's order time becomes the cursor: if a list of 20 ends
                            // with order time T, the next page request from jsInvokeFunction sends
                            // T.
                            lastOrderTime = list.get(list.size() - 1).getOrderTime();
                        }
                        Map<String, Object> jsMap = new HashMap<>();
                        // userInfo is serialized to a string first, so the page receives it as a
                        // JSON string nested inside the JSON map.
                        String userDict = JSON.toJSONString(userInfo);
                        jsMap.put("list", list);
                        // Tags the list with the direction recorded in pullType, which a cache
                        // replay also uses.
                        jsMap.put(funTypeKey, pullType);
                        jsMap.put("userDict", userDict);
                        pushProductList(JSON.toJSONString(jsMap));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Used as the Intent context inside the bridge handlers, where this refers to the handler
     * object.
     */
    IntegralMallActivity selfActivity = this;

    @OnClick(R.id.iv_base_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        // Binding must come before loadIntegralList, which sets the title, and before initWebView,
        // which configures the bound web view.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        loadIntegralList();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
