/*
 * Runnable that, when run, hands a user info list built before posting to a UserInfoListCallback.
 * A null callback makes run a no-op, and the list is passed as given, null included.
 */
package app.chat.audio;

import java.util.List;

public final class NotifyLocalUserInfoList implements Runnable {

    public final UserCache.UserInfoListCallback callback;
    public final List userInfoList;

    public NotifyLocalUserInfoList(UserCache.UserInfoListCallback callback,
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
