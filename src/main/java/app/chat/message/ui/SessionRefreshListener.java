package app.chat.message.ui;

import com.baidu.icloud.im.fragment.SessionFragment;

import java.util.List;

public final class SessionRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final SessionFragment fragment;

    public SessionRefreshListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // e.r.a.a.b.e.e_2
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        SessionFragment fragment = this.fragment;
        List<Integer> itemTypes = SessionFragment.chatTypes;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refreshLayout, "it");
        fragment.loadSessions();
    }
}
