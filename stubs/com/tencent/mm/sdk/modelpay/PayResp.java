// Stand-in for the WeChat SDK (not served): the answer to a PayReq. The stand-in answers unpaid
// (ERR_USER_CANCEL) unless a test has called WXAPIFactory.setPayPaid(true).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
