/*
 * Adapts a JsBridge.ResponseSender to ResponseCallback so that a JsHandler's result is sent back
 * to the page that made the request.
 */
package com.baidu.icloud.web;

import app.web.ResponseCallback;
import app.webbridge.js.JsBridge;

import kotlin.jvm.internal.Intrinsics;

public final class BridgeCallbackAdapter implements ResponseCallback {
    public final JsBridge.ResponseSender responseSender;

    public BridgeCallbackAdapter(JsBridge.ResponseSender responseSender) {
        this.responseSender = responseSender;
    }

    /**
     * Null data throws before anything is sent; a null sender makes the result be dropped
     * silently.
     */
    @Override
    public void onResult(Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        JsBridge.ResponseSender responseSender = this.responseSender;
        if (responseSender != null) {
            responseSender.respond(data);
        }
    }
}
