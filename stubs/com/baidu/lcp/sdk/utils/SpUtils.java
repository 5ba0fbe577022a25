/*
 * Stand-in for the Baidu LCP SDK (com.baidu.lcp.sdk), which can't be had: the connection's
 * settings, kept in the app's preferences.
 */
package com.baidu.lcp.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {
    private SpUtils() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lcp_sdk", Context.MODE_PRIVATE);
    }

    public static void setSmallFlowEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("small_flow_enable", enable).apply();
    }
}
