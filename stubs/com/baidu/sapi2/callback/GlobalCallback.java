/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * what the SDK tells the app about the session.
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.SapiAccount;

public abstract class GlobalCallback {
    public void onLoginStatusChange() {
    }

    public void onNeedInitPassSdk() {
    }

    public void onLogoutSuccess(SapiAccount oldAccount) {
    }
}
