// Page side of the JsBridge stand-in (BridgeWebViewClient injects it when a page has finished loading).
// window.WebViewJavascriptBridge: callHandler(name, data, callback), registerHandler(name, fn(data, respond)),
// send(data, callback), init(defaultHandler); the document gets a WebViewJavascriptBridgeReady event.
// To native: "yy://__QUEUE_MESSAGE__/" + encodeURIComponent(JSON array of messages) on a hidden iframe.
// From native: WebViewJavascriptBridge._handleMessageFromNative(message).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var outbox = [];
    var handlers = {};
    var callbacks = {};
    var defaultHandler = null;
    var waiting = [];
    var lastId = 0;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function post(message) {
        outbox.push(message);
        if (outbox.length === 1) {
            setTimeout(function () {
                var batch = outbox;
                outbox = [];
                frame.src = 'yy://__QUEUE_MESSAGE__/' + encodeURIComponent(JSON.stringify(batch));
            }, 0);
        }
    }

    function call(handlerName, data, responseCallback) {
        var message = {data: data};
        if (handlerName) {
            message.handlerName = handlerName;
        }
        if (responseCallback) {
            var callbackId = 'cb_' + (++lastId) + '_' + new Date().getTime();
            callbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        post(message);
    }

    function dispatch(message) {
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            if (callback) {
                delete callbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var respond = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            respond = function (responseData) {
                post({responseId: callbackId, responseData: responseData});
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
            var early = waiting;
            waiting = null;
            for (var i = 0; early && i < early.length; i++) {
                dispatch(early[i]);
            }
        },
        send: function (data, responseCallback) {
            call(null, data, responseCallback);
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: call,
        _handleMessageFromNative: function (message) {
            if (typeof message === 'string') {
                message = JSON.parse(message);
            }
            // Calls from native wait for init(); answers to the page's own calls do not.
            if (waiting && !message.responseId) {
                waiting.push(message);
            } else {
                dispatch(message);
            }
        }
    };

    var event = document.createEvent('Events');
    event.initEvent('WebViewJavascriptBridgeReady');
    event.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(event);
})();
