/*
 * Stand-in for the Baidu Push SDK (com.baidu.android.pushservice): its server side. notify sends a
 * notification to this device while push is bound (PushManager.startWork): the app's receiver gets
 * onNotificationArrived, and a system notification is posted whose tap reaches the receiver's
 * onNotificationClicked. The launcher and tests call it as the sender.
 */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PushServer {
    private static final String CHANNEL = "baidu_push";
    private static int nextId = 1;

    private PushServer() {
    }

    static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Delivers a notification; false (nothing delivered) while push is not bound. */
    public static boolean notify(Context context, String title, String description, String customContentJson) {
        if (!PushManager.isPushEnabled(context)) {
            return false;
        }
        send(context, new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra("method", PushMessageReceiver.METHOD_ARRIVED)
                .putExtra("title", title)
                .putExtra("description", description)
                .putExtra("custom_content", customContentJson));

        int id = nextId++;
        Intent click = new Intent(PushMessageReceiver.ACTION_CLICK)
                .setPackage(context.getPackageName())
                .putExtra("title", title)
                .putExtra("description", description)
                .putExtra("custom_content", customContentJson);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
        return true;
    }
}
