package app.consultation.list;

import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.im.manager.ChatManager;

public final class UnreadRefresher implements Runnable {
    public final ConsultationListActivity activity;

    @Override
    public final void run() {
        ConsultationListActivity activity = this.activity;
        ChatManager.chatActions.addCountListener((ChatMessageListener) activity.listenerLazy.getValue());
    }

    public UnreadRefresher(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
