// Stand-in for the WeChat SDK (not served): makes the IWXAPI handles and holds what tests set and
// read. WeChat is not installed; every request is kept as the last
// request; a pay request is answered unpaid and a sign-in refused, unless a test set a paid answer
// or an auth code. Settings stay until reset().
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static volatile boolean wxAppInstalled;
    private static volatile boolean payPaid;
    private static volatile String authCode;
    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context, appId);
    }

    /** For tests: true makes pay requests answer ERR_OK instead of ERR_USER_CANCEL. */
    public static void setPayPaid(boolean paid) {
        payPaid = paid;
    }

    /** For tests: a non-null code makes sign-in answer ERR_OK with it; null refuses sign-in. */
    public static void setAuthCode(String code) {
        authCode = code;
    }

    /** For tests: the last request given to any IWXAPI.sendReq, or null. */
    public static BaseReq getLastRequest() {
        return lastRequest;
    }

    /** For tests: back to not installed, unpaid, sign-in refused, no last request. */
    public static void reset() {
        wxAppInstalled = false;
        payPaid = false;
        authCode = null;
        lastRequest = null;
    }

    static boolean isWXAppInstalled() {
        return wxAppInstalled;
    }

    static boolean isPayPaid() {
        return payPaid;
    }

    static String getAuthCode() {
        return authCode;
    }

    static void setLastRequest(BaseReq req) {
        lastRequest = req;
    }
}
