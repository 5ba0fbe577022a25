/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a group's id and
 * name.
 */
package com.baidu.android.imsdk.group;

public class GroupInfo {
    private final String groupId;
    private final String groupName;

    public GroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
