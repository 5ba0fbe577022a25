/*
 * Opens a chat once user details arrive from UserCache. The uid of the first entry in the returned
 * list is passed to ChatManager's chat start, with the search activity as context. An empty list
 * or a null uid starts nothing, and entries after the first are ignored.
 */
package search.user.listeners;

import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.organization.activity.SearchUserActivity;
import com.baidu.icloud.passport.bean.UserInfo;

import app.chat.audio.UserCache;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchUserInfosListener implements UserCache.UserInfoListCallback {
    public final SearchUserActivity activity;

    public SearchUserInfosListener(SearchUserActivity searchUserActivity) {
        this.activity = searchUserActivity;
    }

    @Override
    public void onUserInfos(List<UserInfo> list) {
        Intrinsics.checkNotNullParameter(list, "userInfos");
        if (!list.isEmpty()) {
            String uid = list.get(0).getUid();
            if (uid != null) {
                ChatManager.ChatActions.startChatWithDefaults(ChatManager.chatActions, this.activity, uid, null, 4);
            }
        }
    }
}
