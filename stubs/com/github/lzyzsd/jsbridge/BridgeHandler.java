// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeHandler (not served): a native handler that a
// page calls by name; it answers through the CallBackFunction.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
