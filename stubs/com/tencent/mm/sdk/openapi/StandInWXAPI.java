// Stand-in for the WeChat SDK (not served): the IWXAPI that WXAPIFactory hands out. sendReq keeps
// the request and, like WeChat, answers it by starting the app's entry activity
// (<package>.wxapi.WXPayEntryActivity for pay, <package>.wxapi.WXEntryActivity for sign-in) with
// the answer in the intent; the activity's handleIntent passes it to its onResp.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {
    static final String EXTRA_TYPE = "wx_standin_type";
    static final String EXTRA_ERR_CODE = "wx_standin_err_code";
    static final String EXTRA_CODE = "wx_standin_code";

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Reports only the factory's flag, whereas the real SDK checks whether WeChat is on the
        // device.
        return WXAPIFactory.isWXAppInstalled();
    }

    /**
     * Unlike the real SDK, which hands the request to WeChat, this answers at once by starting the
     * app's own entry activity.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        WXAPIFactory.setLastRequest(req);
        if (context == null) {
            return false;
        }
        Intent answer = new Intent();
        String entry;
        if (req instanceof PayReq) {
            entry = ".wxapi.WXPayEntryActivity";
            answer.putExtra(EXTRA_ERR_CODE, WXAPIFactory.isPayPaid()
                    ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
        } else if (req instanceof SendAuth.Req) {
            entry = ".wxapi.WXEntryActivity";
            String code = WXAPIFactory.getAuthCode();
            if (code == null) {
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
            } else {
                answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(EXTRA_CODE, code);
            }
        } else {
            return false;
        }
        answer.putExtra(EXTRA_TYPE, req.getType());
        String pkg = context.getPackageName();
        answer.setClassName(pkg, pkg + entry);
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(answer);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Reads only the extras this class's sendReq writes, so an intent from WeChat itself,
        // which carries the SDK's own keys, gives false.
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp;
        if (type == PayReq.TYPE) {
            resp = new PayResp();
        } else if (type == SendAuth.TYPE) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            resp = auth;
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
