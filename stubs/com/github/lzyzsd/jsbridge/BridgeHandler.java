// Stand-in for lzyzsd JsBridge (not served): a handler for one named call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
