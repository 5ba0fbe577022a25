/*
 * Shows which server environment is stored in PrefStore and offers buttons for the online and test
 * environments. showSwitchConfirm opens a confirmation dialog that warns the account must then be
 * switched by hand. Only its confirm button reaches EnvSwitchCallback with the chosen EnvConfig.
 */
package com.baidu.icloud.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.lxj.xpopup.impl.ConfirmPopupView;

import app.ui.account.EnvSwitchCallback;
import app.ui.account.OnlineEnvClickListener;
import app.ui.account.TestEnvClickListener;
import app.env.EnvConfig;
import app.storage.PrefStore;

import com.lxj.xpopup.core.PopupInfo;

import prefs.PrefExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchEnvActivity extends BaseActivity implements IIgnoreAutoTrace {

    public final void showSwitchConfirm(EnvConfig envConfig) {
        PopupInfo popupInfo = new PopupInfo();
        // The popup is destroyed on dismiss, so each call builds and shows a new dialog.
        popupInfo.isDestroyOnDismiss = true;
        EnvSwitchCallback envSwitchCallback = new EnvSwitchCallback(this, envConfig);
        ConfirmPopupView confirmPopupView = new ConfirmPopupView(this, 0);
        confirmPopupView.setTitleContent("确定切换环境吗?", "切换环境后需要手动切换账户!", null);
        confirmPopupView.setCancelText(null);
        confirmPopupView.setConfirmText(null);
        // No cancel listener is given, so cancelling runs no code of this activity.
        confirmPopupView.setListener(envSwitchCallback, null);
        confirmPopupView.isHideCancel = false;
        confirmPopupView.popupInfo = popupInfo;
        confirmPopupView.show();
    }

    @Override
    // com.baidu.icloud.base.activity.BaseActivity
    public String getPageName() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_env);
        setTitle("切换环境");
        TextView currentEnvView = (TextView) findViewById(R.id.tv_current_env);
        // Only the exact value qa shows the test text. Any other stored value, such as ol or an
        // unknown one, shows the online text.
        CharSequence env = PrefExtensions.getEnv(PrefStore.companion);
        // An empty stored environment counts as online
        currentEnvView.setText(Intrinsics.areEqual(env.length() == 0 ? "ol" : env, "qa") ? "当前为测试环境" : "当前为线上环境");
        ((TextView) findViewById(R.id.tv_switch_to_ol)).setOnClickListener(new OnlineEnvClickListener(this));
        ((TextView) findViewById(R.id.tv_switch_to_qa)).setOnClickListener(new TestEnvClickListener(this));
    }
}
