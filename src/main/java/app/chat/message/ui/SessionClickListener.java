/*
 * Click handler that ignores the clicked view and only calls setStatEnabled(true) on the session
 * fragment it was built with, so repeated clicks repeat the same call.
 */
package app.chat.message.ui;

import android.view.View;

import com.baidu.icloud.im.fragment.SessionFragment;

public final class SessionClickListener implements View.OnClickListener {

    public final SessionFragment fragment;

    public SessionClickListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.setStatEnabled(true);
    }
}
