/*
 * Flips the held CheckBox on every click, so a tap on another view, such as its label, can toggle
 * the box. Each call changes the state.
 */
package app.ui.account;

import android.view.View;
import android.widget.CheckBox;

public final class PrivacyCheckToggleListener implements View.OnClickListener {
    public final CheckBox privacyCheckBox;

    public PrivacyCheckToggleListener(CheckBox privacyCheckBox) {
        this.privacyCheckBox = privacyCheckBox;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        privacyCheckBox.setChecked(!privacyCheckBox.isChecked());
    }
}
