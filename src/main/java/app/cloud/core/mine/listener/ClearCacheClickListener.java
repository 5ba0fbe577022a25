package app.cloud.core.mine.listener;

import android.view.View;

import com.baidu.icloud.mine.activity.SettingActivity;

import app.update.check.SessionHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Despite its name, this starts the session check, with the loading indicator and the clean-file
 * flag both on.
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
        SessionHelper sessionHelper = SessionHelper.INSTANCE;
        // With both flags true, showLoading runs and the coroutine receives isComeFromCleanFile as
        // true.
        SessionHelper.startSession(settingActivity, true, true);
    }
}
