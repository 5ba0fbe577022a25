/*
 * Click handler on the settings screen that counts taps in the activity's counter field and
 * launches SwitchEnvActivity whenever the count reaches a multiple of 20.
 */
package app.cloud.core.mine.listener;

import android.content.Intent;
import android.view.View;

import com.baidu.icloud.activity.SwitchEnvActivity;
import com.baidu.icloud.mine.activity.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DebugEnvSwitchListener implements View.OnClickListener {

    public final SettingActivity activity;

    public DebugEnvSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        // every 20th click opens the environment switch screen
        int count = settingActivity.counter + 1;
        // The count lives on the activity, so a new listener for the same activity continues it,
        // and it is never reset: taps 20, 40 and 60 each open the screen.
        settingActivity.counter = count;
        if (count % 20 == 0 && count > 0) {
            settingActivity.startActivity(new Intent(settingActivity, SwitchEnvActivity.class));
        }
    }
}
