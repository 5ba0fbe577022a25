/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: whether a user is
 * logged in to IM on this device.
 */
package com.baidu.android.imsdk.account;

import android.content.Context;

import com.baidu.android.imsdk.BIMManager;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isIMLogined() {
        return BIMManager.getLoginUid() != null;
    }
}
