package app.chat.audio;

import java.util.List;

/**
 * Runnable that posts the stored user info list to a callback; it does nothing without one.
 */
public final class NotifyLocalUserInfoListFourth implements Runnable {

    public final UserCache.UserInfoListCallback callback;
    public final List userInfoList;

    public NotifyLocalUserInfoListFourth(UserCache.UserInfoListCallback callback,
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
