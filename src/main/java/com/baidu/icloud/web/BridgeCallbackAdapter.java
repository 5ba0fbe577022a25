package com.baidu.icloud.web;

import app.web.ResponseCallback;
import app.webbridge.js.JsBridge;

import kotlin.jvm.internal.Intrinsics;

public final class BridgeCallbackAdapter implements ResponseCallback {
    public final JsBridge.ResponseSender responseSender;

    public BridgeCallbackAdapter(JsBridge.ResponseSender responseSender) {
        this.responseSender = responseSender;
    }

    @Override
    public void onResult(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "data");
        JsBridge.ResponseSender responseSender = this.responseSender;
        if (responseSender != null) {
            responseSender.respond(obj);
        }
    }
}
