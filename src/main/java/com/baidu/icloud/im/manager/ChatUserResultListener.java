/*
 * Adapts the IM SDK's single-user lookup reply to the app's UserCache.ChatUserCallback. The reply
 * is posted to the main thread with ThreadUtils.runOnUiThread before the callback runs, so the
 * callback can update views whichever thread the SDK answered on.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.chatuser.IGetUserListener;

import app.chat.audio.UserCache;

import com.blankj.utilcode.util.ThreadUtils;

public final class ChatUserResultListener implements IGetUserListener {

    public final UserCache.ChatUserCallback callback;

    public ChatUserResultListener(UserCache.ChatUserCallback callback) {
        this.callback = callback;
    }

    /**
     * 通过用户uk获取聊天用户信息回调
     *
     * @param errCode  错误码
     * @param uk       用户uk
     * @param chatUser 聊天用户
     */
    @Override
    public void onGetUserResult(int errCode, long uk, ChatUser chatUser) {
        // errCode and uk are dropped. chatUser is forwarded unchanged with no null fallback,
        // unlike the list callbacks.
        ThreadUtils.runOnUiThread(() -> {
            callback.onChatUser(chatUser);
        });
    }
}
