/*
 * Waits for UserCache to deliver user info, then asks the IM SDK to add the stored member ids to
 * the stored group, reporting the outcome to the listener through AddMembersResultCallback. The
 * delivered UserInfo list is not read; its arrival only triggers the add request, so the add
 * happens once per delivery.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.icloud.passport.bean.UserInfo;

import app.chat.audio.GroupMembersCallback;
import app.chat.audio.UserCache;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class AddMembersUserInfoListCallback implements UserCache.UserInfoListCallback {
    public final String groupId;
    public final ArrayList<String> memberIds;
    public final GroupMembersCallback listener;

    public AddMembersUserInfoListCallback(String groupId, ArrayList<String> memberIds, GroupMembersCallback listener) {
        this.groupId = groupId;
        this.memberIds = memberIds;
        this.listener = listener;
    }

    /**
     * 用户满载UserInfo回调
     */
    @Override
    public void onUserInfos(List<UserInfo> userInfos) {
        // The application context from Utils is used because this callback keeps no context of its
        // own.
        BIMGroupManager.addGroupMembers(Utils.getApp(), groupId, memberIds, new AddMembersResultCallback(listener));
    }
}
