/*
 * Back-button handler for any BaseActivity. A click finishes the held activity, so the screen
 * below it in the task comes back.
 */
package app.ui.common;

import android.app.Activity;
import android.view.View;

import com.baidu.icloud.base.activity.BaseActivity;

public final class BackClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BackClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finish();
    }
}
