package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.GroupMember;

import app.chat.audio.GroupMembersCallback;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

public final class AddMembersResultCallback implements BIMValueCallBack<ArrayList<GroupMember>> {
    public final GroupMembersCallback listener;

    public AddMembersResultCallback(GroupMembersCallback groupMembersCallback) {
        this.listener = groupMembersCallback;
    }

    @Override
    public void onResult(int i, String message, final ArrayList<GroupMember> members) {
        final GroupMembersCallback groupMembersCallback = listener;
        // Delivery goes through the main thread instead of the SDK callback.
        ThreadUtils.runOnUiThread(() -> {
            // A failure code adds no one.
            groupMembersCallback.onMembersLoaded(i == 0 ? members : null);
        });
    }
}
