/*
 * Pull-to-refresh hook that calls the fragment's loadSessions on every refresh; the spinner is
 * stopped by finishRefresh in SessionResultListener.onGetSessionResult, not here.
 */
package app.chat.message.ui;

import com.baidu.icloud.im.fragment.SessionFragment;

public final class SessionRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final SessionFragment fragment;

    public SessionRefreshListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadSessions();
    }
}
