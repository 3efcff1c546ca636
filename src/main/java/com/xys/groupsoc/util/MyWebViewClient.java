/*
 * Adds nothing to BridgeWebViewClient; it only binds the client to the given BridgeWebView through
 * super.
 */
package com.xys.groupsoc.util;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 网页的 WebViewClient，带 JsBridge 消息处理
 */
public class MyWebViewClient extends BridgeWebViewClient {

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
