/*
 * Click listener that only forwards the click to dismiss on the popup it was built with, keeping
 * no state of its own.
 */
package app.mine.popup;

import android.view.View;

import com.baidu.icloud.mine.pop.UpdatePopup;

import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements View.OnClickListener {
    public final UpdatePopup popup;

    public PopupDismissListener(UpdatePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        UpdatePopup updatePopup = this.popup;
        Intrinsics.checkNotNullParameter(updatePopup, "this$0");
        updatePopup.dismiss();
    }
}
