/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * web sign-in (which opens a session for the account PassportServer names)
 * and the account center.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();
    /** The last account-center request, as the account center received it. */
    public AccountCenterDTO accountCenterDTO;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    /**
     * No page opens in this stub: context and dto are ignored, and on the next main-loop turn
     * PassportServer's chosen account is signed in with no user step, unlike the Passport SDK,
     * which shows its web sign-in page.
     */
    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        manager.ensureInit();
        new Handler(Looper.getMainLooper()).post(() -> {
            SapiAccount account = PassportServer.signIn();
            WebAuthResult result = new WebAuthResult();
            if (account == null) {
                result.setResultCode(-1);
                result.setResultMsg("网络连接失败");
                listener.onFailure(result);
                return;
            }
            manager.setSession(account);
            result.setResultCode(0);
            result.setResultMsg("登录成功");
            listener.onSuccess(result);
        });
    }

    /**
     * No page opens in this stub: onFinish is called at once, with the display name or a failure,
     * unlike the Passport SDK, which shows the account center page.
     */
    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        accountCenterDTO = dto;
        AccountCenterResult result = new AccountCenterResult();
        SapiAccount account = PassportServer.accountOf(dto.bduss);
        result.setResultCode(account == null ? -1 : 0);
        result.setResultMsg(account == null ? "登录状态失效" : account.displayname);
        callback.onFinish(result);
    }
}
