package app.chat.audio;

import com.baidu.android.imsdk.group.GroupInfo;

import kotlin.jvm.internal.Ref;

public final class NotifyGroupInfoTask implements Runnable {

    public final UserCache.GroupInfoCallback groupInfoListener;
    public final Ref.ObjectRef groupInfo;

    public NotifyGroupInfoTask(UserCache.GroupInfoCallback groupInfoListener, Ref.ObjectRef groupInfo) {
        this.groupInfoListener = groupInfoListener;
        this.groupInfo = groupInfo;
    }

    @Override
    public void run() {
        // This listener is not null-checked, and the cast throws ClassCastException unless
        // groupInfo.element holds a GroupInfo or null.
        groupInfoListener.onGroupInfo((GroupInfo) groupInfo.element);
    }
}
