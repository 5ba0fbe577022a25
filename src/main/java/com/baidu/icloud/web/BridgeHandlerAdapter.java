/*
 * Connects one registered JsHandler to the JsBridge. When the page sends a message for the entry's
 * name, the handler gets the data, a BridgeCallbackAdapter around the reply sender, and the
 * activity's current WebView.
 */
package com.baidu.icloud.web;

import android.webkit.WebView;

import app.web.JsHandler;
import app.webbridge.js.JsBridge;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class BridgeHandlerAdapter implements JsBridge.MessageHandler {
    public final Map.Entry<String, JsHandler> entry;
    public final WebViewActivity activity;

    /**
     * The cast only widens the wildcard type; this class only reads the entry, through getValue.
     */
    @SuppressWarnings("unchecked")
    public BridgeHandlerAdapter(Map.Entry<String, ? extends JsHandler> bridgeEntry, WebViewActivity webViewActivity) {
        entry = (Map.Entry<String, JsHandler>) bridgeEntry;
        activity = webViewActivity;
    }

    @Override
    public void handle(Object data, JsBridge.ResponseSender responseSender) {
        // Messages without data are ignored and no reply is sent, so a page waiting on that
        // response gets none.
        if (data != null) {
            Map.Entry<String, ? extends JsHandler> entry = this.entry;
            WebViewActivity webViewActivity = activity;
            JsHandler jsHandler = entry.getValue();
            BridgeCallbackAdapter callback = new BridgeCallbackAdapter(responseSender);
            // The WebView is looked up on every message through the activity, which throws if its
            // AgentWeb has not been built yet.
            WebView webView = webViewActivity.getAgentWeb().getWebCreator().getWebView();
            Intrinsics.checkNotNullExpressionValue(webView, "mAgentWeb.webCreator.webView");
            jsHandler.handle(data, callback, webView);
        }
    }
}
