package app.chat.message.ui;

import android.view.View;

import com.baidu.icloud.im.fragment.SessionFragment;

import java.util.List;

public final class SessionClickListener implements View.OnClickListener {

    public final SessionFragment fragment;

    public SessionClickListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SessionFragment fragment = this.fragment;
        List<Integer> itemTypes = SessionFragment.chatTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.setStatEnabled(true);
    }
}
