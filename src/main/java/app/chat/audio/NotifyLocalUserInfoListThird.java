package app.chat.audio;

import java.util.List;

/**
 * Runnable that delivers the stored user info list to the callback; a null callback is ignored.
 */
public final class NotifyLocalUserInfoListThird implements Runnable {

    public final UserCache.UserInfoListCallback callback;
    public final List userInfoList;

    public NotifyLocalUserInfoListThird(UserCache.UserInfoListCallback callback,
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
