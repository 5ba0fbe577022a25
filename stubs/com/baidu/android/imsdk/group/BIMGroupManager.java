/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: group calls made
 * as the logged-in user on the stand-in's server (ImServer). Every answer comes on the main thread
 * through BIMValueCallBack: code 0 = success; a list answer is empty on failure. Callbacks are
 * taken as BIMValueCallBack<? super T>, so raw implementations fit from Kotlin too.
 */
package com.baidu.android.imsdk.group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;

import java.util.ArrayList;
import java.util.Collections;

public final class BIMGroupManager {
    /** Code for an unknown group, or a call the user may not make in it. */
    public static final int ERROR_GROUP = 1006;

    private BIMGroupManager() {
    }

    /** Creates a group owned by the logged-in user with the given members (type is the group kind). */
    public static void createGroup(Context context, int type, String name, ArrayList<String> uids,
                                   BIMValueCallBack<? super CreateResultInfo> callback) {
        String uid = BIMManager.getLoginUid();
        CreateResultInfo info = null;
        if (uid != null) {
            info = new CreateResultInfo();
            info.groupid = ImServer.createGroup(uid, name, uids);
        }
        answer(callback, info != null, info, null);
    }

    /** The members among uids (all members for null), for a member of the group. */
    public static void getGroupMember(Context context, String groupId, ArrayList<String> uids,
                                      BIMValueCallBack<? super ArrayList<GroupMember>> callback) {
        String uid = BIMManager.getLoginUid();
        ArrayList<GroupMember> members = ImServer.groupMembers(uid, groupId);
        if (members != null && uids != null) {
            members.removeIf(m -> !uids.contains(String.valueOf(m.getBduid())));
        }
        answer(callback, members != null, members, new ArrayList<>());
    }

    /** Adds users to the group; answers with the new members. */
    public static void addGroupMembers(Context context, String groupId, ArrayList<String> uids,
                                       BIMValueCallBack<? super ArrayList<GroupMember>> callback) {
        String uid = BIMManager.getLoginUid();
        ArrayList<GroupMember> added = uid == null ? null : ImServer.addGroupMembers(uid, groupId, uids);
        answer(callback, added != null, added, new ArrayList<>());
    }

    /** The owner removes members; answers with the uids removed. */
    public static void deleteGroupMember(Context context, String groupId, ArrayList<String> uids,
                                         BIMValueCallBack<? super ArrayList<String>> callback) {
        String uid = BIMManager.getLoginUid();
        ArrayList<String> removed = uid == null ? null : ImServer.removeGroupMembers(uid, groupId, uids);
        answer(callback, removed != null, removed, new ArrayList<>());
    }

    /** The logged-in user leaves the group; answers with the group id. */
    public static void quitGroup(Context context, String groupId, BIMValueCallBack<? super String> callback) {
        String uid = BIMManager.getLoginUid();
        answer(callback, uid != null && ImServer.quitGroup(uid, groupId), groupId, groupId);
    }

    /** Renames the group; answers with the group id. */
    public static void updateGroupName(Context context, String groupId, String name, BIMValueCallBack<? super String> callback) {
        String uid = BIMManager.getLoginUid();
        answer(callback, uid != null && ImServer.renameGroup(uid, groupId, name), groupId, groupId);
    }

    /** The known groups among the ids. */
    public static void getGroupInfo(Context context, ArrayList<String> groupIds,
                                    BIMValueCallBack<? super ArrayList<GroupInfo>> callback) {
        ArrayList<GroupInfo> infos = ImServer.groupInfos(groupIds == null ? Collections.emptyList() : groupIds);
        answer(callback, true, infos, infos);
    }

    private static <T> void answer(BIMValueCallBack<? super T> callback, boolean ok, T data, T failed) {
        String uid = BIMManager.getLoginUid();
        int code = ok ? 0 : uid == null ? BIMManager.ERROR_NOT_LOGGED_IN : ERROR_GROUP;
        String msg = ok ? "success" : uid == null ? "not logged in" : "no such group, or not allowed in it";
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, msg, ok ? data : failed));
    }
}
