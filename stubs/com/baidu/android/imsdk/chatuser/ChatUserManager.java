/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: user lookups.
 * Every positive uid is a user (uk = buid = uid); answers come on the main thread.
 */
package com.baidu.android.imsdk.chatuser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class ChatUserManager {
    /** Code for a uk that can't be a user (0 or negative). */
    public static final int ERROR_NO_USER = 1004;

    private ChatUserManager() {
    }

    public static void getUser(Context context, long uk, IGetUserListener listener) {
        ChatUser user = uk > 0 ? new ChatUser(uk, uk) : null;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onGetUserResult(user == null ? ERROR_NO_USER : 0, uk, user));
    }

    public static void getUsersProfileBatch(Context context, ArrayList<Long> uids, IGetUsersProfileBatchListener listener) {
        ArrayList<ChatUser> users = new ArrayList<>();
        for (Long uid : uids) {
            if (uid != null && uid > 0) {
                users.add(new ChatUser(uid, uid));
            }
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onGetUsersProfileBatchResult(0, "", uids, users));
    }
}
