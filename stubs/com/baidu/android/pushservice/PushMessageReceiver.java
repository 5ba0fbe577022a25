/*
 * Stand-in for the Baidu Push SDK (com.baidu.android.pushservice), a push service that can't be
 * had: the receiver the app extends. The stand-in's PushManager and PushServer broadcast to it;
 * onReceive hands each broadcast to the callback it names.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
    static final String METHOD_BIND = "method_bind";
    static final String METHOD_UNBIND = "method_unbind";
    static final String METHOD_ARRIVED = "method_notification_arrived";

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString, int notifyId);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    /**
     * Only bind, unbind, arrival, message and click broadcasts are dispatched here; onSetTags,
     * onDelTags and onListTags are never called in this stub, which has no way to set, delete or
     * list tags as the push SDK does.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String custom = intent.getStringExtra("custom_content");
        if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, title, description, custom);
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), custom, intent.getIntExtra("notify_id", 0));
        } else if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra("method");
            int errorCode = intent.getIntExtra("error_msg", 0);
            String requestId = intent.getStringExtra("request_id");
            if (METHOD_BIND.equals(method)) {
                onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if (METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, requestId);
            } else if (METHOD_ARRIVED.equals(method)) {
                onNotificationArrived(context, title, description, custom);
            }
        }
    }
}
