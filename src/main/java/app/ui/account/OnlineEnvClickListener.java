/*
 * Handles the online-environment choice. It reads the stored environment key. If online is already
 * active it only shows a toast; otherwise it asks the switch screen to confirm a change to a new
 * OnlineEnvConfig.
 */
package app.ui.account;

import android.view.View;
import android.widget.Toast;

import app.env.impl.OnlineEnvConfig;
import app.storage.PrefStore;

import com.baidu.icloud.activity.SwitchEnvActivity;

public final class OnlineEnvClickListener implements View.OnClickListener {
    public final SwitchEnvActivity activity;

    public OnlineEnvClickListener(SwitchEnvActivity switchEnvActivity) {
        this.activity = switchEnvActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String s = prefs.PrefExtensions.getEnv(PrefStore.companion);
        // An empty stored value means the online environment
        if ((s.length() == 0 ? "ol" : s).equals("ol")) {
            Toast.makeText(activity, "\u60a8\u5df2\u7ecf\u5728\u7ebf\u4e0a\u73af\u5883\u4e86", Toast.LENGTH_SHORT).show();
        } else {
            activity.showSwitchConfirm(new OnlineEnvConfig());
        }
    }
}
