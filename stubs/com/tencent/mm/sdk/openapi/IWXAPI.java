// Stand-in for the WeChat SDK (not served): the app's handle on WeChat, made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends a request; the answer comes back later through the app's entry activity. */
    boolean sendReq(BaseReq req);

    /** Hands the answer carried by intent to handler.onResp; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
