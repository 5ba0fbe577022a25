package app.cloud.core.mine.listener;

import android.view.View;

import com.baidu.icloud.mine.activity.SettingActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import q.u.b.e_2;

/**
 * Builds the logout confirmation popup with a LogoutCallback attached.
 */
public final class LogoutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public LogoutClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        int flag = SettingActivity.DEFAULT_FLAG;
        e_2.e(settingActivity, "this$0");
        e.m.b.d.c popupInfo = new e.m.b.d.c();
        popupInfo.l = true;
        LogoutCallback callback = new LogoutCallback(settingActivity);
        // All fields, including the prompt text and the callback, are assigned before m() is
        // called.
        ConfirmPopupView popupView = new ConfirmPopupView(settingActivity, 0);
        popupView.z = "";
        popupView.A = "确定退出当前账号吗?";
        popupView.B = null;
        popupView.C = null;
        popupView.D = null;
        popupView.t = null;
        popupView.u = callback;
        popupView.H = false;
        popupView.a_5 = popupInfo;
        popupView.m();
    }
}
