// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView (not served): a WebView with a registry
// of native handlers and the message protocol of the page's window.WebViewJavascriptBridge.
// Page -> native: the page script loads "yy://__QUEUE_MESSAGE__/" + encodeURIComponent(JSON array of messages);
// BridgeWebViewClient catches it and calls receiveFromPage. A message is {"handlerName","data","callbackId"}
// (a call) or {"responseId","responseData"} (the answer to callHandler).
// Native -> page: evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(<message JSON>);"),
// where a handler's answer is {"responseId": callbackId, "responseData": data}.
// Tests play the page with receiveFromPage(json) and read the answer from the last evaluated script.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    static final String QUEUE_MESSAGE = SCHEME + "__QUEUE_MESSAGE__/";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<String> startupMessages = new ArrayList<>();
    private long lastCallbackId;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the handler the page registered under handlerName. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        sendToPage(handlerName, data, callback);
    }

    /** The page side: one message or a JSON array of messages, as the page script sends them. */
    public void receiveFromPage(String json) {
        pageReady();
        JsonElement parsed = new JsonParser().parse(json);
        if (parsed.isJsonArray()) {
            for (JsonElement message : parsed.getAsJsonArray()) {
                dispatchFromPage(message.getAsJsonObject());
            }
        } else if (parsed.isJsonObject()) {
            dispatchFromPage(parsed.getAsJsonObject());
        }
    }

    void handleUrl(String url) {
        if (url.startsWith(QUEUE_MESSAGE)) {
            String payload = url.substring(QUEUE_MESSAGE.length());
            if (!payload.isEmpty()) {
                try {
                    receiveFromPage(URLDecoder.decode(payload.replace("+", "%2B"), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The page script is in (page loaded, or it sent a message): messages queued before go out now. */
    void pageReady() {
        List<String> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (String message : waiting) {
                dispatchToPage(message);
            }
        }
    }

    private void dispatchFromPage(JsonObject message) {
        String responseId = text(message, "responseId");
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(text(message, "responseData"));
            }
            return;
        }
        final String callbackId = text(message, "callbackId");
        CallBackFunction responder = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("responseId", callbackId);
                    answer.addProperty("responseData", data);
                    dispatchToPage(answer.toString());
                }
            }
        };
        String handlerName = text(message, "handlerName");
        // A message without a handlerName is dropped in this stub; JsBridge hands it to its
        // default handler.
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(text(message, "data"), responder);
        }
    }

    private void sendToPage(String handlerName, String data, CallBackFunction callback) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handlerName);
        message.addProperty("data", data);
        if (callback != null) {
            String callbackId = "JAVA_CB_" + (++lastCallbackId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callback);
            message.addProperty("callbackId", callbackId);
        }
        queueToPage(message.toString());
    }

    private void queueToPage(String message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchToPage(message);
        }
    }

    private void dispatchToPage(final String message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        // Off the main thread, this stub posts the script to the main thread; JsBridge sends
        // nothing when called from another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    // Data crosses as strings; an object or array the page sent arrives as its JSON text.
    private static String text(JsonObject message, String key) {
        JsonElement value = message.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
