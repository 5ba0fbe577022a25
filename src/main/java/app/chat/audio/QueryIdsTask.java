/*
 * Runnable that defers a UserCache.UserCacheOps.fetchUsersByIds lookup for the stored ids, passing
 * the stored callback along to it.
 */
package app.chat.audio;

import java.util.List;

public final class QueryIdsTask implements Runnable {

    public final List ids;
    public final UserCache.UserInfoListCallback callback;

    public QueryIdsTask(List ids, UserCache.UserInfoListCallback callback) {
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    public void run() {
        UserCache.UserCacheOps.fetchUsersByIds(ids, callback);
    }
}
