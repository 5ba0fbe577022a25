/*
 * Ends a login attempt started from LoginActivity. Both outcomes hide the loading state. On
 * failure a toast appears and the screen stays. On success MainActivity opens and the login screen
 * is finished.
 */
package app.ui.account;

import android.content.Intent;


import com.baidu.icloud.R;
import com.baidu.icloud.activity.LoginActivity;
import com.baidu.icloud.activity.MainActivity;
import com.blankj.utilcode.util.ToastUtils;

public final class LoginResultCallback implements app.login.callback.LoginResultCallback {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.login.callback.LoginResultCallback
    public void onFailure() {
        this.activity.hideLoading();
        ToastUtils.showShort(R.string.login_failed_tip);
    }

    @Override // app.login.callback.LoginResultCallback
    public void onSuccess() {
        this.activity.hideLoading();
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        // Finishing the login screen stops back navigation from MainActivity returning to it.
        this.activity.finish();
    }
}
