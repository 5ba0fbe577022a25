/*
 * Stand-in for the Baidu LCP SDK (com.baidu.lcp.sdk), which can't be had: the connection's server
 * environment, kept with its other settings.
 */
package com.baidu.lcp.sdk.utils;

import android.content.Context;

public final class LCPConstants {
    private LCPConstants() {
    }

    /**
     * In this stub the value is only stored and no connection reads it, whereas the LCP SDK picks
     * its server environment from it.
     */
    public static void setLcpEnv(Context context, int env) {
        SpUtils.prefs(context).edit().putInt("lcp_env", env).apply();
    }
}
