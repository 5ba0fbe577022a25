package app.chat.audio;

import com.baidu.android.imsdk.group.GroupInfo;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.List;

public final class GroupInfoCallbackAdapter implements UserCache.GroupInfoListCallback {
    @Override
    public void onGroupInfos(List<? extends GroupInfo> groupInfoList) {
        // Passes only the first group, or null for an empty list. Unlike the user adapters,
        // delivery is posted to the main thread.
        final GroupInfo group = !groupInfoList.isEmpty() ? groupInfoList.get(0) : null;
        ThreadUtils.getMainHandler().post(() -> callback.onGroupInfo(group));
    }

    public final UserCache.GroupInfoCallback callback;

    public GroupInfoCallbackAdapter(UserCache.GroupInfoCallback callback) {
        this.callback = callback;
    }
}
