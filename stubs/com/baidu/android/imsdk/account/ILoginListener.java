/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the result of
 * BIMManager.login (code 0 = logged in) and BIMManager.logout, on the main thread.
 */
package com.baidu.android.imsdk.account;

public interface ILoginListener {
    void onLoginResult(int code, String msg);

    void onLogoutResult(int code, String msg, int type);
}
