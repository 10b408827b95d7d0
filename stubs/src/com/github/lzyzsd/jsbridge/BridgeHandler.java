/*
 * Stand-in for JsBridge's handler type (see com.github.lzyzsd.jsbridge.BridgeWebView): native code
 * that the page calls by name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
