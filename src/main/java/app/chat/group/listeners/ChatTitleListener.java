/*
 * Receives a list of user records and shows the first user's name as the chat screen's title.
 */
package app.chat.group.listeners;

import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.passport.bean.UserInfo;

import app.chat.audio.UserCache.UserInfoListCallback;

import java.util.List;

public final class ChatTitleListener implements UserInfoListCallback {
    public final ChatActivity activity;

    public ChatTitleListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onUserInfos(List<UserInfo> userInfos) {
        // An empty list leaves the current title unchanged, and only element 0 is read.
        if (userInfos.size() > 0) {
            activity.setTitle(userInfos.get(0).getName());
        }
    }
}
