/*
 * Wraps the WeChat SDK for login and payment, and hands open-id binding and withdrawal to
 * WalletServiceImpl. getInstance builds a new helper on each call and keeps the context only
 * weakly. login and pay create their IWXAPI objects at call time from that context.
 */
package com.dorvodex.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.dorvodex.model.wallet.WalletCallbacks;
import com.dorvodex.model.wallet.WalletServiceImpl;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WechatHelper {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static WechatHelper instance;
    private WeakReference<Context> contextRef;
    private IWXAPI api;
    private IWXAPI payApi;

    /**
     * Each call replaces the static instance, so the most recently passed context is the one used.
     */
    public static WechatHelper getInstance(Context context) {
        instance = new WechatHelper(context);
        return instance;
    }

    private WechatHelper() {
    }

    public WechatHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void login() {
        // The app id is registered through a first API object, and the auth request is sent
        // through a second one created without signature checking. The state field carries the app
        // id so the response can be matched.
        api = WXAPIFactory.createWXAPI(contextRef.get(), WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);

        api = WXAPIFactory.createWXAPI(contextRef.get(), WECHAT_APP_ID, false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WECHAT_APP_ID;
        api.sendReq(req);
    }

    public void pay(String payInfo) {

        // The payment JSON uses "timestamp" while PayReq's field is timeStamp, so the text is
        // renamed for Gson to fill it; replace changes every occurrence, including any inside
        // values.
        if (payInfo.contains("timestamp")) {
            payInfo = payInfo.replace("timestamp", "timeStamp");
        }

        payApi = WXAPIFactory.createWXAPI(contextRef.get(), null);
        PayReq body = new Gson().fromJson(payInfo, PayReq.class);
        payApi.registerApp(WECHAT_APP_ID);
        payApi.sendReq(body);
    }

    public void bindOpenId(String openId, WalletCallbacks.OpenIdCallback callback) {
        WalletServiceImpl.getInstance().bindOpenId(openId, callback);
    }

    public void requestByAmount(double amount, WalletCallbacks.PaymentCallback callback) {
        // The amount is sent as text, for example 10.5 as "10.5" and 10 as "10.0".
        WalletServiceImpl.getInstance().withdraw(String.valueOf(amount), callback);
    }
}
