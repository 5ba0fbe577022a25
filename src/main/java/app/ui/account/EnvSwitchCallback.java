/*
 * Handles the confirm button of an environment switch dialog. On confirm it shows a short toast,
 * applies the chosen EnvConfig through EnvLoader, and opens MainActivity from the switch screen.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.env.EnvConfig;
import app.update.check.EnvLoader;

import com.baidu.icloud.activity.MainActivity;
import com.baidu.icloud.activity.SwitchEnvActivity;

public final class EnvSwitchCallback implements com.lxj.xpopup.interfaces.OnConfirmListener {
    public final SwitchEnvActivity activity;
    public final EnvConfig env;

    public EnvSwitchCallback(SwitchEnvActivity switchEnvActivity, EnvConfig envConfig) {
        this.activity = switchEnvActivity;
        this.env = envConfig;
    }

    @Override // com.lxj.xpopup.interfaces.OnConfirmListener
    public final void onConfirm() {
        Activity activity = this.activity;
        Toast.makeText(activity, "\u73af\u5883\u5207\u6362\u6210\u529f", Toast.LENGTH_SHORT).show();
        // The environment is applied before MainActivity is started.
        EnvLoader.applyEnv(env);
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
