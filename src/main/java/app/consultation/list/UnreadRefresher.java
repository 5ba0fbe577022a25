package app.consultation.list;

import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.im.manager.ChatManager;

import q.u.b.e_2;

public final class UnreadRefresher implements Runnable {
    public final ConsultationListActivity activity;

    @Override
    public final void run() {
        ConsultationListActivity activity = this.activity;
        ConsultationListActivity.Companion companion = ConsultationListActivity.companion;
        e_2.e(activity, "this$0");
        ChatManager.companion.addCountListener((ChatMessageListener) activity.listenerLazy.getValue());
    }

    public UnreadRefresher(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
