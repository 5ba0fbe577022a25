package app.cloud.core.mine.listener;

import android.view.View;

import com.baidu.icloud.mine.activity.SettingActivity;

import app.update.check.SessionHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Despite its name, this starts the update check, with the loading indicator and the no-update
 * toast both on.
 */
public final class ClearCacheClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public ClearCacheClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        // With both flags true, showLoading runs and the coroutine receives showNoUpdateToast as
        // true.
        SessionHelper.startUpdateCheck(settingActivity, true, true);
    }
}
