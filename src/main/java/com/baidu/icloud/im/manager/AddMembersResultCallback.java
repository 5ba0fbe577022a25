package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.GroupMember;

import app.chat.audio.GroupMembersCallback;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

public final class AddMembersResultCallback implements BIMValueCallBack<ArrayList<GroupMember>> {
    public final GroupMembersCallback listener;

    public AddMembersResultCallback(GroupMembersCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String message, final ArrayList<GroupMember> members) {
        // Delivery goes through the main thread instead of the SDK callback.
        ThreadUtils.runOnUiThread(() -> {
            // A failure code adds no one.
            listener.onMembersLoaded(resultCode == 0 ? members : null);
        });
    }
}
