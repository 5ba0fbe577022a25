/*
 * Shows a confirmation popup before logging out: it carries the prompt and a LogoutCallback, and
 * only confirming it runs the logout.
 */
package app.cloud.core.mine.listener;

import android.view.View;

import com.baidu.icloud.mine.activity.SettingActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public LogoutClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        Intrinsics.checkNotNullParameter(settingActivity, "this$0");
        com.lxj.xpopup.core.PopupInfo popupInfo = new com.lxj.xpopup.core.PopupInfo();
        // The popup is destroyed on dismiss, so each click builds a new one.
        popupInfo.isDestroyOnDismiss = true;
        LogoutCallback callback = new LogoutCallback(settingActivity);
        // All fields, including the prompt text and the callback, are assigned before show() is
        // called.
        ConfirmPopupView popupView = new ConfirmPopupView(settingActivity, 0);
        popupView.setTitleContent("", "确定退出当前账号吗?", null);
        popupView.setCancelText(null);
        popupView.setConfirmText(null);
        // No cancel listener is passed, so cancelling only closes the popup.
        popupView.setListener(callback, null);
        // The cancel button stays visible, leaving a way out without logging out.
        popupView.isHideCancel = false;
        popupView.popupInfo = popupInfo;
        popupView.show();
    }
}
