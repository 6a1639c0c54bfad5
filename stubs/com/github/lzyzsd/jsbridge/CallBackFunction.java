// Stand-in for lzyzsd JsBridge (not served): receives the answer to one call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
