/*
 * Login listener for the IM SDK that only writes the outcome to the error log. Its logout callback
 * is empty, so this instance ignores logout results.
 */
package com.baidu.icloud.im.manager;

import android.util.Log;

import com.baidu.android.imsdk.account.ILoginListener;

public final class IMLoginListener implements ILoginListener {

    /**
     * sdk登录的回调监听
     *
     * @param code   错误码
     * @param errMsg 错误信息
     */
    @Override
    public void onLoginResult(int code, String errMsg) {
        // Only logs the code and message. A failed login is not retried and changes no state here.
        Log.e("ddd", "responseCode = " + code + " errMsg = " + errMsg);
    }

    /**
     * sdk登出的回调监听
     *
     * @param code   错误码
     * @param errMsg 错误信息
     * @param type   类型
     */
    @Override
    public void onLogoutResult(int code, String errMsg, int type) {

    }
}
