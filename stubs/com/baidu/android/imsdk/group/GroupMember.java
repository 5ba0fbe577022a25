/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a group member:
 * its uid and role (1 = owner, 0 = member).
 */
package com.baidu.android.imsdk.group;

public class GroupMember {
    public static final int ROLE_OWNER = 1;
    public static final int ROLE_MEMBER = 0;

    private final long bduid;
    private final int role;

    public GroupMember(long bduid, int role) {
        this.bduid = bduid;
        this.role = role;
    }

    public long getBduid() {
        return bduid;
    }

    public int getRole() {
        return role;
    }
}
