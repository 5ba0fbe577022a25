/*
 * Static lookups that each pass the request to an IM SDK manager, together with a listener that
 * adapts the reply for a UserCache callback. The single-group lookup is built on the list lookup:
 * it wraps the id in a one-element list and the callback in GroupInfoCallbackAdapter, so both
 * share GroupInfosResultCallback. Callers such as ChatActivity pass their screen as the context.
 */
package com.baidu.icloud.im.manager;

import android.content.Context;

import com.baidu.android.imsdk.chatuser.ChatUserManager;
import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.android.imsdk.pubaccount.PaManager;

import app.chat.audio.GroupInfoCallbackAdapter;
import app.chat.audio.UserCache;

import java.util.ArrayList;
import java.util.Collections;

/**
 * IM lookups of users, groups and public accounts; every answer reaches its callback on the main
 * thread.
 */
public final class InfoManager {
    /** The chat users of the uids; an empty list when the lookup fails. */
    public static void getChatUsers(Context context, ArrayList<Long> uids, UserCache.ChatUserListCallback callback) {
        // uids must be an ArrayList because the SDK batch call takes one. Callers with a single id
        // wrap it, as ChatActivity does.
        ChatUserManager.getUsersProfileBatch(context, uids, new ChatUsersResultListener(callback));
    }

    /** The infos of the groups; an empty list when the lookup fails. */
    public static void getGroupInfos(Context context, ArrayList<String> groupIds, UserCache.GroupInfoListCallback callback) {
        BIMGroupManager.getGroupInfo(context, groupIds, new GroupInfosResultCallback(callback));
    }

    /** The group's info, or null when it is unknown. */
    public static void getGroupInfo(Context context, String groupId, UserCache.GroupInfoCallback callback) {
        // The id is copied into a mutable ArrayList because getGroupInfos takes ArrayList<String>
        // and Collections.singletonList returns an immutable list.
        getGroupInfos(context, new ArrayList<>(Collections.singletonList(groupId)), new GroupInfoCallbackAdapter(callback));
    }

    /** The public account's info, or null when it is unknown. */
    public static void getPaInfo(Context context, long paId, UserCache.PaInfoCallback callback) {
        PaManager.getPaInfo(context, paId, new PaInfoResultListener(callback));
    }
}
