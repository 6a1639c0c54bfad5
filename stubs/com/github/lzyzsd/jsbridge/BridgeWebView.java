// Stand-in for lzyzsd JsBridge (not served): a WebView that hands the page's calls to the
// handlers registered by name and sends the app's calls to the page.
// The page calls window.AppBridge.send(handlerName, data, callbackId); the answer goes back as
// window.onAppBridgeReply(callbackId, data). The app's calls reach the page as
// window.onAppBridgeCall(handlerName, data, callbackId), which the page answers with
// window.AppBridge.reply(callbackId, data).
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), "AppBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Sends a call to the page; its answer comes to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "app_" + (++nextId);
        if (callBack != null) {
            pending.put(id, callBack);
        }
        evaluateJavascript("window.onAppBridgeCall && window.onAppBridgeCall("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data) + ","
                + JSONObject.quote(id) + ")", null);
    }

    /** Runs the handler registered under the name (the default one otherwise) on the main thread. */
    void dispatch(final String handlerName, final String data, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler == null) {
                    return;
                }
                handler.handler(data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String reply) {
                        if (callbackId != null) {
                            evaluateJavascript("window.onAppBridgeReply && window.onAppBridgeReply("
                                    + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply) + ")", null);
                        }
                    }
                });
            }
        });
    }

    void answer(final String callbackId, final String data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                CallBackFunction callBack = pending.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }
        });
    }

    private class PageSide {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            dispatch(handlerName, data, callbackId);
        }

        @JavascriptInterface
        public void reply(String callbackId, String data) {
            answer(callbackId, data);
        }
    }
}
