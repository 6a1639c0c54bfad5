// Stand-in for the WeChat SDK (not served): the answer to a request, delivered to
// IWXAPIEventHandler.onResp; errCode is one of ErrCode, the type matches the request's.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
