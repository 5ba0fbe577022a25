package app.chat.audio;

import java.util.List;

/**
 * Runnable that passes a user info list to a callback when run; it skips a null callback.
 */
public final class NotifyLocalUserInfoListSecond implements Runnable {

    public final UserCache.UserInfoListCallback callback;
    public final List userInfoList;

    public NotifyLocalUserInfoListSecond(UserCache.UserInfoListCallback callback,
                                         List localUserInfoList) {
        this.callback = callback;
        this.userInfoList = localUserInfoList;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onUserInfos(userInfoList);
        }
    }
}
