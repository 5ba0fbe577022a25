package app.cloud.core.mine.listener;

import com.baidu.icloud.mine.activity.SettingActivity;

import app.login.AppConfig;

import q.u.b.e_2;

/**
 * Confirm action attached to the logout dialog built by LogoutClickListener.
 */
public final class LogoutCallback implements e.m.b.g.c {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void a() {
        SettingActivity settingActivity = this.activity;
        int flag = SettingActivity.DEFAULT_FLAG;
        e_2.e(settingActivity, "this$0");
        ((AppConfig.LogoutHelper) null).logout();
    }
}
