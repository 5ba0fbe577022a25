/*
 * Retrofit callback for the LoginInfo request that never blocks sign-in. A body with data is
 * stored through setLoginInfo, which keeps any earlier lastLoginTime, and both outcomes then call
 * onSuccess.
 */
package app.login;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.passport.bean.LoginInfo;

import app.im.chat.ImChatUtilsKt;
import app.login.callback.LoginResultCallback;
import app.storage.PrefStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the backend's login info (account, disguised user) for a new passport session, as an
 * account switch does, then hands on to the login result either way: the passport sign-in stands.
 */
public final class LoginInfoCallback implements Callback<BaseBean<LoginInfo>> {
    public final LoginResultCallback callback;

    public LoginInfoCallback(LoginResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BaseBean<LoginInfo>> call, Response<BaseBean<LoginInfo>> response) {
        BaseBean<LoginInfo> body = response.body();
        // Retrofit gives a null body for non-2xx responses, so those responses skip storage as
        // well.
        if (body != null && body.getData() != null) {
            ImChatUtilsKt.setLoginInfo(PrefStore.companion, body.getData());
        }
        callback.onSuccess();
    }

    @Override
    public void onFailure(Call<BaseBean<LoginInfo>> call, Throwable throwable) {
        callback.onSuccess();
    }
}
