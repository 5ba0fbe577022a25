/*
 * Message view for a group chat. The contacter id is the group id parsed from its string form, and
 * the category is 1.
 */
package com.baidu.icloud.im.fragment;

import com.baidu.android.imsdk.group.GroupInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMessageFragment extends BaseMessageFragment {
    public final GroupInfo groupInfo;

    public GroupMessageFragment(GroupInfo groupInfo) {
        Intrinsics.checkNotNullParameter(groupInfo, "groupInfo");
        this.groupInfo = groupInfo;
    }

    @Override
    public long getContacter() {
        String groupId = this.groupInfo.getGroupId();
        Intrinsics.checkNotNullExpressionValue(groupId, "groupInfo.groupId");
        // Long.parseLong throws NumberFormatException when the group id is not a decimal number
        // within long range.
        return Long.parseLong(groupId);
    }

    @Override
    public int getCategory() {
        return 1;
    }
}
