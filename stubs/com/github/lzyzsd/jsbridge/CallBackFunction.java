// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.CallBackFunction (not served): carries one answer
// across the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
