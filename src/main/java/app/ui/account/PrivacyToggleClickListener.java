/*
 * Toggles the login screen's privacy checkbox on each click. The box is fetched through
 * getPrivacyCheckBox at click time rather than held in a field. It is the same box that
 * LoginClickListener checks.
 */
package app.ui.account;

import android.view.View;

import com.baidu.icloud.activity.LoginActivity;

public final class PrivacyToggleClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PrivacyToggleClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        activity.getPrivacyCheckBox().setChecked(!activity.getPrivacyCheckBox().isChecked());
    }
}
