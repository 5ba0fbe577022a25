/*
 * Stand-in for the Baidu common device-id library (com.baidu.android.common.util): the CUID, a
 * device identifier made once and then kept in the app's preferences, so it stays the same across
 * calls and restarts.
 */
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public final class DeviceId {
    private DeviceId() {
    }

    public static synchronized String getCUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("baidu_device_id", Context.MODE_PRIVATE);
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            prefs.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }
}
