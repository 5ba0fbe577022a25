/*
 * Handles the login button. Login is refused until the privacy checkbox is ticked. Otherwise it
 * shows a loading state, caches the device CUID, and starts the web login with a
 * LoginResultCallback bound to this activity.
 */
package app.ui.account;

import android.view.View;

import app.login.WebAuthResultListener;

import com.baidu.android.common.util.DeviceId;
import com.baidu.icloud.activity.LoginActivity;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.Utils;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        // If the box is unticked, only a toast is shown and no login starts.
        if (!activity.getPrivacyCheckBox().isChecked()) {
            ToastUtils.showShort("\u8bf7\u540c\u610f\u5e76\u52fe\u9009\u7528\u6237\u534f\u8bae\u53ca\u9690\u79c1\u534f\u8bae!");
        } else {
            // The loading state is cleared by LoginResultCallback, whose onSuccess and onFailure
            // both call hideLoading.
            activity.showLoading();
            LoginResultCallback loginCallback = new LoginResultCallback(activity);
            String cuid = DeviceId.getCUID(Utils.getApp());
            // Cache the device CUID in memory and on disk
            // The CUID is cached before login starts. The disk copy uses the same name with an st_
            // prefix.
            CacheMemoryUtils.getInstance().put("Icoud-Mobile-Cuid", cuid, -1);
            // A save time of -1 keeps both cached copies with no expiry.
            CacheDiskUtils.getInstance().put("Icoud-Mobile-Cuid", cuid, -1);
            // Login starts only after both cache writes are done.
            PassportSDK.getInstance().startLogin(activity, new WebAuthResultListener(loginCallback), new WebLoginDTO());
        }
    }
}
