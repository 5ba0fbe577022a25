/*
 * Handles the result of web authentication. On success it reads the BDUSS from the SAPI session
 * and caches it under "Icloud-Mobile-BDUSS". It then enqueues the backend login request and passes
 * the caller's callback on to LoginInfoCallback. On failure it notifies the callback at once and
 * logs the result code and message.
 */
package app.login;

import com.baidu.icloud.passport.http.LoginService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.Log;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;

import app.download.HttpManager;
import app.login.callback.LoginResultCallback;

public final class WebAuthResultListener extends WebAuthListener {

    public final LoginResultCallback callback;

    public WebAuthResultListener(LoginResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(SapiResult result) {
        // The SDK result is read as a WebAuthResult to get its code, message, account type and
        // login type.
        WebAuthResult webAuthResult = (WebAuthResult) result;
        Log.i("SAPI", "login onSuccess()",
                String.format("登录成功（%d:%s）", webAuthResult.getResultCode(), webAuthResult.getResultMsg()),
                "account type", webAuthResult.accountType, "登录方式", webAuthResult.getLoginType());

        // The BDUSS is cached before the backend call is made; enqueue is asynchronous, so this
        // method returns before that login finishes.
        String bduss = SapiAccountManager.getInstance().getSession(SapiAccountManager.SESSION_BDUSS);
        CacheDoubleStaticUtils.put("Icloud-Mobile-BDUSS", bduss);

        // The backend's login info for this session is stored before the success handler opens
        // home.
        HttpManager.INSTANCE.getService(LoginService.class).login().enqueue(new LoginInfoCallback(callback));
    }

    @Override
    public void onFailure(SapiResult result) {
        WebAuthResult webAuthResult = (WebAuthResult) result;
        // The caller hears of the failure before the details are logged.
        callback.onFailure();
        Log.i("SAPI", "login onFailed()",
                String.format("登录失败（%d:%s）", webAuthResult.getResultCode(), webAuthResult.getResultMsg()));
    }
}
