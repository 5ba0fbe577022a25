/*
 * Handles the test-environment choice. If the stored key is "qa" it only shows a toast. Any other
 * key opens the switch confirmation with a new QaEnvConfig.
 */
package app.ui.account;

import android.view.View;
import android.widget.Toast;

import app.env.impl.QaEnvConfig;
import app.storage.PrefStore;

import com.baidu.icloud.activity.SwitchEnvActivity;

public final class TestEnvClickListener implements View.OnClickListener {
    public final SwitchEnvActivity activity;

    public TestEnvClickListener(SwitchEnvActivity switchEnvActivity) {
        this.activity = switchEnvActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String s = prefs.PrefExtensions.getEnv(PrefStore.companion);
        // An empty stored value means the online environment
        if ((s.length() == 0 ? "ol" : s).equals("qa")) {
            Toast.makeText(activity, "\u60a8\u5df2\u7ecf\u5728\u6d4b\u8bd5\u73af\u5883\u4e86", Toast.LENGTH_SHORT).show();
        } else {
            activity.showSwitchConfirm(new QaEnvConfig());
        }
    }
}
