package app.chat.message.ui;

import com.baidu.icloud.im.fragment.SessionFragment;

import java.util.List;

public final class SessionRefreshListener implements e.r.a.a.b.e.e_2 {

    public final SessionFragment fragment;

    public SessionRefreshListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // e.r.a.a.b.e.e_2
    public final void a(e.r.a.a.b.b.f refreshLayout) {
        SessionFragment fragment = this.fragment;
        List<Integer> itemTypes = SessionFragment.itemTypes;
        q.u.b.e_2.e(fragment, "this$0");
        q.u.b.e_2.e(refreshLayout, "it");
        fragment.loadSessions();
    }
}
