/*
 * Confirm handler of the logout popup built by LogoutClickListener: confirming calls
 * AppConfig.LogoutHelper.logout.
 */
package app.cloud.core.mine.listener;

import com.baidu.icloud.mine.activity.SettingActivity;

import app.login.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutCallback implements com.lxj.xpopup.interfaces.OnConfirmListener {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onConfirm() {
        SettingActivity settingActivity = this.activity;
        // A null activity throws here, before logout runs.
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        AppConfig.LogoutHelper.logout();
    }
}
