/*
 * Stand-in for the JsBridge library's WebView (com.github.lzyzsd.jsbridge), which no registry here
 * serves: only the members this app calls. Once a page has loaded it gets a
 * window.WebViewJavascriptBridge object: init(handler) receives what send() passes (messages sent
 * before the page loaded wait for it), and callHandler(name, data, callback) reaches the handler
 * registered under that name on the main thread.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    /**
     * A second init call here just replaces the receiver, whereas JsBridge's script throws an
     * error.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},nextId=0,receiver=null,inbox=[];"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){receiver=h;inbox.forEach(function(m){h(m,function(){});});inbox=[];},"
            + "callHandler:function(name,data,cb){var id='cb'+(nextId++);if(cb)callbacks[id]=cb;"
            + "BridgeNative.callHandler(name,data==null?'':String(data),id);},"
            + "_receive:function(m){if(receiver)receiver(m,function(){});else inbox.push(m);},"
            + "_callback:function(id,d){var cb=callbacks[id];delete callbacks[id];if(cb)cb(d);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * Only the two-argument constructor exists here; JsBridge's view can also be built from a
     * Context alone.
     */
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), "BridgeNative");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                evaluateJavascript(BRIDGE_JS, null);
                loaded = true;
                for (String message : pending) {
                    dispatch(message);
                }
                pending.clear();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        loaded = false;
        super.loadUrl(url);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void send(String data) {
        if (loaded) {
            dispatch(data);
        } else {
            pending.add(data);
        }
    }

    private void dispatch(String data) {
        evaluateJavascript("WebViewJavascriptBridge._receive(" + JSONObject.quote(data) + ")", null);
    }

    /** What the page's callHandler reaches, on the WebView's JavaScript thread. */
    private class NativeBridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(name);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            evaluateJavascript("WebViewJavascriptBridge._callback(" + JSONObject.quote(callbackId)
                                    + "," + JSONObject.quote(response) + ")", null);
                        }
                    });
                }
            });
        }
    }
}
