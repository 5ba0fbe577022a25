/*
 * Stand-in for the Baidu Push SDK (com.baidu.android.pushservice), a push service that can't be
 * had: startWork binds this device to the push service and tells the app's receiver (onBind with
 * the app id, a user id and a channel id kept in preferences); stopWork unbinds (onUnbind).
 * Notifications are sent through PushServer.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

public final class PushManager {
    private PushManager() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("baidu_push_stub", Context.MODE_PRIVATE);
    }

    private static String stableId(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = String.valueOf(1_000_000_000_000_000L + (long) (new Random().nextDouble() * 8_000_000_000_000_000L));
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }

    /**
     * loginType is ignored and binding never fails in this stub: the app id is the absolute hash
     * of apiKey, user and channel ids are random numbers kept in preferences, and error_msg is
     * always 0, whereas the push service gets these ids from its server and can report a bind
     * error.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        String appId = String.valueOf(Math.abs(String.valueOf(apiKey).hashCode()));
        String userId = stableId(prefs, "user_id");
        String channelId = stableId(prefs, "channel_id");
        prefs.edit().putBoolean("bound", true).apply();
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra("method", PushMessageReceiver.METHOD_BIND)
                .putExtra("error_msg", 0)
                .putExtra("app_id", appId)
                .putExtra("user_id", userId)
                .putExtra("channel_id", channelId)
                .putExtra("request_id", UUID.randomUUID().toString());
        PushServer.send(context, intent);
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean("bound", false).apply();
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra("method", PushMessageReceiver.METHOD_UNBIND)
                .putExtra("error_msg", 0)
                .putExtra("request_id", UUID.randomUUID().toString());
        PushServer.send(context, intent);
    }

    static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("bound", false);
    }

    /** Asks OPPO devices for the notification permission; other devices need nothing. */
    public static void requestOppoNotification(Context context) {
    }
}
