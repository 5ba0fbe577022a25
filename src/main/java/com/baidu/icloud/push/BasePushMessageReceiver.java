package com.baidu.icloud.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;

import app.push.PushCallback;
import app.push.PushConfigurator;

import java.util.List;


/**
 * Push消息处理receiver。
 */
public final class BasePushMessageReceiver extends PushMessageReceiver {
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        Intrinsics.e(context, "context");
        Intrinsics.e(appid, "appid");
        Intrinsics.e(userId, "userId");
        Intrinsics.e(channelId, "channelId");
        Intrinsics.e(requestId, "requestId");
        PushManager.requestOppoNotification(context);
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onBind(context, errorCode, appid, userId, channelId, requestId);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        Intrinsics.e(context, "context");
        Intrinsics.e(successTags, "successTags");
        Intrinsics.e(failTags, "failTags");
        Intrinsics.e(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onDelTags(context, errorCode, successTags, failTags, requestId);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        Intrinsics.e(context, "context");
        Intrinsics.e(tags, "tags");
        Intrinsics.e(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onListTags(context, errorCode, tags, requestId);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString, int code) {
        Intrinsics.e(context, "context");
        Intrinsics.e(message, "message");
        Intrinsics.e(customContentString, "customContentString");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onMessage(context, message, customContentString, code);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        Intrinsics.e(context, "context");
        Intrinsics.e(title, "title");
        Intrinsics.e(description, "description");
        Intrinsics.e(customContentString, "customContentString");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onNotificationArrived(context, title, description, customContentString);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onNotificationClicked(context, title, description, customContentString);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        Intrinsics.e(context, "context");
        Intrinsics.e(successTags, "successTags");
        Intrinsics.e(failTags, "failTags");
        Intrinsics.e(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onSetTags(context, errorCode, successTags, failTags, requestId);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Intrinsics.e(context, "context");
        Intrinsics.e(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onUnbind(context, errorCode, requestId);
        } else {
            Intrinsics.m("pushCallback");
            throw null;
        }
    }

    /** Kotlin's checks under the names this file calls them by. */
    private static final class Intrinsics {
        static void e(Object value, String name) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
        }

        static void m(String name) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
        }
    }
}
