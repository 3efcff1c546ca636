// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebViewClient (not served): hands the bridge's
// yy:// URLs to the BridgeWebView, and injects the page side (WebViewJavascriptBridge.js, next to this
// file) when a page has finished loading.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class BridgeWebViewClient extends WebViewClient {
    private static String pageScript;
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME)) {
            webView.handleUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is read once from the class path and cached for every instance, then run with
        // evaluateJavascript; JsBridge reads WebViewJavascriptBridge.js from the app's assets and
        // loads it as a javascript: URL.
        view.evaluateJavascript(pageScript(), null);
        webView.pageReady();
    }

    private static synchronized String pageScript() {
        if (pageScript == null) {
            try (InputStream in = BridgeWebViewClient.class.getResourceAsStream("WebViewJavascriptBridge.js");
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                for (int n; (n = reader.read(buf)) > 0; ) {
                    sb.append(buf, 0, n);
                }
                pageScript = sb.toString();
            } catch (Exception e) {
                throw new IllegalStateException("WebViewJavascriptBridge.js missing from the class path", e);
            }
        }
        return pageScript;
    }
}
