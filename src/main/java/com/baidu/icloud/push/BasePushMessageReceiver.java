/*
 * Receives push service callbacks and forwards each one unchanged to the shared static
 * PushConfigurator.pushCallback. Every handler except onNotificationClicked first rejects null
 * arguments, then reads the static callback. If the callback has not been assigned, the handler
 * throws an uninitialized-property exception instead of dropping the event, so it must be set
 * before the push service can deliver anything. onBind alone also calls PushManager before
 * forwarding.
 */
package com.baidu.icloud.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;

import app.push.PushCallback;
import app.push.PushConfigurator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;


/**
 * Push消息处理receiver。
 */
public final class BasePushMessageReceiver extends PushMessageReceiver {
    /**
     * Runs when binding to the push service completes; errorCode, appid, userId, channelId and
     * requestId pass through untouched, so any reading of errorCode is left to the callback.
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Each checkNotNullParameter throws a NullPointerException naming the parameter, so a null
        // argument stops the call before PushManager or the callback is reached.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appid, "appid");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        // Called on every bind result, whatever errorCode holds, and before pushCallback is
        // checked, so it still runs when no callback is set.
        PushManager.requestOppoNotification(context);
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onBind(context, errorCode, appid, userId, channelId, requestId);
        } else {
            // This call always throws, so the throw null after it is never reached; it only marks
            // that the branch does not fall through. Every handler below uses the same pattern.
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }

    /**
     * Tag deletion result; successTags and failTags are passed on exactly as received, empty lists
     * included.
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(successTags, "successTags");
        Intrinsics.checkNotNullParameter(failTags, "failTags");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onDelTags(context, errorCode, successTags, failTags, requestId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onListTags(context, errorCode, tags, requestId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }

    /**
     * Forwards a pass-through message together with its custom content string and notifyId.
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString, int notifyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(customContentString, "customContentString");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onMessage(context, message, customContentString, notifyId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }

    /**
     * Runs when a notification is shown; all four arguments must be non-null or the checks below
     * throw.
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(customContentString, "customContentString");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onNotificationArrived(context, title, description, customContentString);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }

    /**
     * Unlike the other handlers this one checks no parameters, so a null context, title,
     * description or customContentString reaches the callback as null.
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onNotificationClicked(context, title, description, customContentString);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }

    /**
     * Tag set result, forwarded with both lists as received.
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(successTags, "successTags");
        Intrinsics.checkNotNullParameter(failTags, "failTags");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onSetTags(context, errorCode, successTags, failTags, requestId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }

    /**
     * Unbind result, forwarded with only errorCode and requestId.
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        PushCallback pushCallback = PushConfigurator.pushCallback;
        if (pushCallback != null) {
            pushCallback.onUnbind(context, errorCode, requestId);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pushCallback");
            throw null;
        }
    }
}
