/*
 * Narrows a user list to its first entry, or null when it is empty, and passes it to the wrapped
 * callback on the calling thread; with a null callback nothing happens.
 */
package app.chat.audio;

import com.baidu.icloud.passport.bean.UserInfo;

import java.util.List;

public final class UserInfoCallbackAdapter implements UserCache.UserInfoListCallback {
    @Override
    public void onUserInfos(List<UserInfo> userInfoList) {
        UserInfo user = null;
        if (!userInfoList.isEmpty()) {
            user = userInfoList.get(0);
        }
        if (callback != null) {
            callback.onUserInfo(user);
        }
    }

    public final UserCache.UserInfoCallback callback;

    public UserInfoCallbackAdapter(UserCache.UserInfoCallback callback) {
        this.callback = callback;
    }
}
