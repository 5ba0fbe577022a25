package app.consultation.list;

import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.im.manager.ChatManager;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.Objects;

public final class ChatMessageListener implements ChatManager.CountListener {
    public final ConsultationListActivity activity;

    @Override
    public void onCountChanged(int count) {
        ConsultationListActivity activity = this.activity;
        Objects.requireNonNull(activity);
        TabBadgeUpdater updater = new TabBadgeUpdater(activity);
        ThreadUtils.getMainHandler().postDelayed(updater, 300L);
    }

    public ChatMessageListener(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
