/*
 * Stand-in for the Baidu LCP SDK (com.baidu.lcp.sdk), the IM long connection, which can't be had:
 * connecting reports the connection state, on the main thread, as a local broadcast
 * ACTION_CONNECT_STATE with the int extra EXTRA_CONNECT_STATE (0 = connected, 1 = refused for a
 * missing app id or device id). The IM SDK stand-in tells its connect listeners the same state.
 */
package com.baidu.lcp.sdk.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BLCPClient {
    public static final String ACTION_CONNECT_STATE = "com.baidu.lcp.sdk.broadcast";
    public static final String EXTRA_CONNECT_STATE = "com.baidu.lcp.sdk.connect.state";

    private BLCPClient() {
    }

    /**
     * No connection is made in this stub: type is ignored and the state comes only from checking
     * appId and cuid locally, whereas the LCP SDK connects to its server.
     */
    public static void connect(Context context, String appId, String cuid, int type) {
        Context app = context.getApplicationContext();
        int state = !TextUtils.isEmpty(appId) && TextUtils.isDigitsOnly(appId) && !TextUtils.isEmpty(cuid) ? 0 : 1;
        new Handler(Looper.getMainLooper()).post(() -> LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent(ACTION_CONNECT_STATE).putExtra(EXTRA_CONNECT_STATE, state)));
    }
}
