// Stand-in for the WeChat SDK (not served): sign-in request and its answer. The stand-in refuses
// sign-in (ERR_AUTH_DENIED) unless a test has supplied a code through WXAPIFactory.setAuthCode.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** The sign-in code; only set when errCode is ERR_OK. */
        public String code;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
