/*
 * Static entry points for changing a group. addMembers runs in two steps, fetching the users
 * through UserCache before the add, while removal and renaming call BIMGroupManager directly. Each
 * wraps the app callback in its own result class. The SDK calls get the application context from
 * Utils.getApp rather than a screen's context.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMGroupManager;

import app.chat.audio.GroupMembersCallback;
import app.chat.audio.ThreeStringCallback;
import app.chat.audio.UserCache;
import app.chat.audio.UserIdsCallback;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

/**
 * Group member and name changes made by the signed-in user; results come back on the main thread.
 */
public final class GroupManager {
    /** Loads the users' infos first, then adds them; the callback gets the members added. */
    public static void addMembers(String groupId, ArrayList<String> uids, GroupMembersCallback callback) {
        // groupId and uids are captured in AddMembersUserInfoListCallback because the group change
        // happens only inside that fetch's reply.
        UserCache.UserCacheOps.fetchUsersByIds(uids, new AddMembersUserInfoListCallback(groupId, uids, callback));
    }

    /** The callback gets the uids removed. */
    public static void removeMembers(String groupId, ArrayList<String> uids, UserIdsCallback callback) {
        BIMGroupManager.deleteGroupMember(Utils.getApp(), groupId, uids, new RemoveMembersResultCallback(callback));
    }

    /** The callback gets the result code, the server message and the group id. */
    public static void updateGroupName(String groupId, String name, ThreeStringCallback callback) {
        BIMGroupManager.updateGroupName(Utils.getApp(), groupId, name, new UpdateGroupNameResultCallback(callback));
    }
}
