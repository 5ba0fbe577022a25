/*
 * Turns the SDK's batch user-profile reply into one list for UserCache.ChatUserListCallback,
 * delivered on the main thread. InfoManager.getChatUsers creates one per request, and
 * ChatActivity's one-to-one branch reaches it through ChatUserCallbackAdapter.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.chatuser.IGetUsersProfileBatchListener;

import app.chat.audio.UserCache;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

public final class ChatUsersResultListener implements IGetUsersProfileBatchListener {

    /**
     * Called once per SDK reply. The caller must pass a non-null callback, since it is invoked
     * without a check.
     */
    public final UserCache.ChatUserListCallback callback;

    public ChatUsersResultListener(UserCache.ChatUserListCallback callback) {
        this.callback = callback;
    }

    /**
     * 批量查询用户信息回调
     *
     * @param errCode      错误码
     * @param errMsg       错误信息
     * @param uidList      用户uid列表
     * @param chatUserList 聊天用户列表
     */
    @Override
    public void onGetUsersProfileBatchResult(int errCode, String errMsg, ArrayList<Long> uidList, ArrayList<ChatUser> chatUserList) {
        ThreadUtils.runOnUiThread(() -> {
            // A null list becomes a new empty list, so the callback never gets null. errCode,
            // errMsg and uidList are dropped, so a failure looks the same as an empty result.
            callback.onChatUsers(chatUserList == null ? new ArrayList<>() : chatUserList);
        });
    }
}
