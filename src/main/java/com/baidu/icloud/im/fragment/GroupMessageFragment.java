package com.baidu.icloud.im.fragment;

import com.baidu.android.imsdk.group.GroupInfo;

import q.u.b.e_2;

public final class GroupMessageFragment extends BaseMessageFragment {
    public final GroupInfo groupInfo;

    public GroupMessageFragment(GroupInfo groupInfo) {
        e_2.e(groupInfo, "groupInfo");
        this.groupInfo = groupInfo;
    }

    @Override
    public long getContacter() {
        // The group id is held as a string. parseLong throws NumberFormatException if it is not a
        // decimal number.
        String groupId = this.groupInfo.getGroupId();
        e_2.d(groupId, "groupInfo.groupId");
        return Long.parseLong(groupId);
    }

    @Override
    public int getCategory() {
        // Category 1 marks group chats; the other fragments here return 0.
        return 1;
    }
}
