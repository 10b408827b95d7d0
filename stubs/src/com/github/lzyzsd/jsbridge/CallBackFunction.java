/*
 * Stand-in for JsBridge's callback type (see com.github.lzyzsd.jsbridge.BridgeWebView): answers
 * the page's call.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
