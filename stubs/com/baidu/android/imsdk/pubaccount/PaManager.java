/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: public account
 * lookups, from the accounts the stand-in's server keeps (ImServer.addPublicAccount).
 */
package com.baidu.android.imsdk.pubaccount;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.imsdk.ImServer;

public final class PaManager {
    /** Code for an account the server doesn't know. */
    public static final int ERROR_NO_ACCOUNT = 1005;

    private PaManager() {
    }

    /** The account as known on this device, or null. */
    public static PaInfo getPaInfo(Context context, long paId) {
        return ImServer.publicAccount(paId);
    }

    /** Asks the server for the account; a null listener only refreshes it. */
    public static void getPaInfo(Context context, long paId, IGetPaInfoListener listener) {
        PaInfo info = ImServer.publicAccount(paId);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetPaInfoResult(
                    info == null ? ERROR_NO_ACCOUNT : 0, info == null ? "no such public account" : "", info));
        }
    }
}
