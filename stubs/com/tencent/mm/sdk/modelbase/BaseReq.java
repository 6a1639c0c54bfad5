// Stand-in for the WeChat SDK (not served): a request the app hands to IWXAPI.sendReq; the type
// tells the kinds apart (1 sign-in, 5 pay).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
