// The page side of the JS bridge, evaluated by WebViewActivity when the page navigates to
// wvjbscheme://__BRIDGE_LOADED__. Messages to the app wait in a queue that the app reads with
// fetchQueue() after each wvjbscheme://__WVJB_QUEUE_MESSAGE__ signal; the app answers and sends its
// own messages ("scrollToClient") through handleMessageFromJava(json).
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendQueue = [];
    var handlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var signalFrame = document.createElement('iframe');
    signalFrame.style.display = 'none';
    document.documentElement.appendChild(signalFrame);

    function send(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        signalFrame.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            if (arguments.length === 2 && typeof data === 'function') {
                responseCallback = data;
                data = null;
            }
            send({handlerName: handlerName, data: data}, responseCallback);
        },
        fetchQueue: function () {
            var messages = JSON.stringify(sendQueue);
            sendQueue = [];
            return messages;
        },
        handleMessageFromJava: function (messageJSON) {
            var message = JSON.parse(messageJSON);
            if (message.responseId) {
                var callback = responseCallbacks[message.responseId];
                delete responseCallbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            if (!handler) {
                console.log('WebViewJavascriptBridge: no handler for ' + message.handlerName);
                return;
            }
            handler(message.data, function (responseData) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: responseData});
                }
            });
        }
    };

    var waiting = window.WVJBCallbacks || [];
    delete window.WVJBCallbacks;
    for (var i = 0; i < waiting.length; i++) {
        waiting[i](window.WebViewJavascriptBridge);
    }
})();
