/*
 * Caches user profiles in memory, indexed by uid and by username, backed by a JSON list stored
 * under USER_INFO_LIST, and fills gaps from the user service. fetchUsersByIds and loadUserInfos
 * answer from the cache when they can; otherwise they enqueue a request whose results are merged
 * in. Lists reach callbacks through NotifyLocalUserInfoList or QueryIdsTask posted to the main
 * handler, and the nested interfaces let adapters narrow a list to one item.
 */
package app.chat.audio;

import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.im.http.service.UserService;
import com.baidu.icloud.passport.bean.UserInfo;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import app.download.HttpManager;
import app.storage.PrefStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserCache {
    public interface PaInfoCallback {
        void onPaInfo(PaInfo paInfo);
    }

    public interface ChatUserListCallback {
        void onChatUsers(ArrayList<ChatUser> chatUsers);
    }

    public interface ChatUserCallback {
        void onChatUser(ChatUser user);
    }

    public interface GroupInfoCallback {
        void onGroupInfo(GroupInfo group);
    }

    public interface GroupInfoListCallback {
        void onGroupInfos(List<? extends GroupInfo> groups);
    }

    public interface UserInfoCallback {
        void onUserInfo(UserInfo user);
    }

    public interface UserInfoListCallback {
        void onUserInfos(List<UserInfo> list);
    }

    /**
     * Both maps stay null until ensureCacheLoaded first runs, and afterwards they hold the same
     * UserInfo objects.
     */
    public static Map<String, UserInfo> cacheByUid;
    public static Map<String, UserInfo> cacheByUserName;

    public static final class UserCacheOps {
        /**
         * Loads the stored cache on first use, then looks up by uid; an uncached uid gives null.
         */
        public static final UserInfo getCachedUser(String uid) {
            ensureCacheLoaded();
            return cacheByUid.get(uid);
        }

        public static final void ensureCacheLoaded() {
            if (cacheByUid != null && cacheByUserName != null) {
                return;
            }
            cacheByUid = new LinkedHashMap<>();
            cacheByUserName = new LinkedHashMap<>();
            String raw = PrefStore.companion.getString("USER_INFO_LIST");
            // When the stored text parses to null, both maps stay empty.
            List<UserInfo> list = GsonUtils.fromJson(raw, GsonUtils.getListType(UserInfo.class));
            if (list != null) {
                for (UserInfo user : list) {
                    cacheByUid.put(user.getUid(), user);
                    cacheByUserName.put(user.getUsername(), user);
                }
            }
        }

        /**
         * Splits the uids into cached and missing. With none missing, the cached users are posted
         * at once; otherwise the missing ones are requested. Example: uids [a, b, c] with only b
         * cached sends [a, c] to requestUsers with list [b].
         */
        public static final void fetchUsersByIds(List<String> uids, final UserInfoListCallback callback) {
            ArrayList<String> customerServiceUids = new ArrayList<>();
            ArrayList<String> missingUids = new ArrayList<>();
            ArrayList<UserInfo> result = new ArrayList<>();

            for (String uid : uids) {
                UserInfo user = getCachedUser(uid);
                if (user == null) {
                    missingUids.add(uid);
                } else {
                    result.add(user);
                    if (user.isRobot()) {
                        customerServiceUids.add(uid);
                    }
                }
            }

            if (missingUids.isEmpty()) {
                ThreadUtils.getMainHandler().post(new NotifyLocalUserInfoList(callback, result));
            } else {
                requestUsers(result, missingUids, callback);
            }

            // Cached robot users also get a separate delivery of placeholder entries with a null
            // callback; it does not change the list the callback receives.
            if (!customerServiceUids.isEmpty()) {
                deliverUsers(new ArrayList<>(), customerServiceUids, null);
            }
        }

        /**
         * Appends one placeholder UserInfo per uid to list in place, then posts the whole list on
         * the main handler; empty uids just post list.
         */
        public static final void deliverUsers(List<UserInfo> list, List<String> uids, UserInfoListCallback callback) {
            for (String id : uids) {
                list.add(new UserInfo("云小度咨询", "云小度咨询", id,
                        "https://cdn.example/mobile/assets/customerService.png"));
            }
            ThreadUtils.getMainHandler().post(new NotifyLocalUserInfoList(callback, list));
        }

        /**
         * Asks the backend for the uids not cached yet; the users it knows are cached and added to
         * list, the rest get placeholders from deliverUsers. A failed request gives placeholders.
         */
        public static final void requestUsers(final List<UserInfo> list, final List<String> uids, final UserInfoListCallback callback) {
            HttpManager.INSTANCE.getService(UserService.class).getUserInfoByUid(uids)
                    .enqueue(new Callback<BaseBean<Map<String, UserInfo>>>() {
                        @Override
                        public void onResponse(Call<BaseBean<Map<String, UserInfo>>> call, Response<BaseBean<Map<String, UserInfo>>> response) {
                            BaseBean<Map<String, UserInfo>> body = response.body();
                            // A missing body or data map counts as an empty result, so every
                            // requested uid falls back to a placeholder.
                            Map<String, UserInfo> found = body == null || body.getData() == null ? new LinkedHashMap<>() : body.getData();
                            List<String> unknown = new ArrayList<>();
                            for (String uid : uids) {
                                UserInfo user = found.get(uid);
                                // An entry without its own uid also counts as unknown.
                                if (user == null || user.getUid() == null) {
                                    unknown.add(uid);
                                } else {
                                    list.add(user);
                                }
                            }
                            cacheUsers(list);
                            deliverUsers(list, unknown, callback);
                        }

                        @Override
                        public void onFailure(Call<BaseBean<Map<String, UserInfo>>> call, Throwable t) {
                            // On failure every requested uid becomes a placeholder, and nothing
                            // new is cached.
                            deliverUsers(list, uids, callback);
                        }
                    });
        }

        /** Adds the users to the cache and stores it under USER_INFO_LIST. */
        public static final void cacheUsers(List<UserInfo> users) {
            // Loading first keeps the stored users when the merged cache is written back.
            ensureCacheLoaded();
            for (UserInfo user : users) {
                cacheByUid.put(user.getUid(), user);
                cacheByUserName.put(user.getUsername(), user);
            }
            // The stored list is built from the uid map, so it follows first-insertion order by
            // uid.
            PrefStore.companion.putString("USER_INFO_LIST", GsonUtils.toJson(new ArrayList<>(cacheByUid.values())));
        }

        /**
         * If every username is cached, those users are posted directly. If any is missing, all
         * usernames go to the service, and the uids it returns are handed to QueryIdsTask.
         */
        public static final void loadUserInfos(List<String> usernames, final UserInfoListCallback callback) {
            boolean missing = false;
            ArrayList<UserInfo> result = new ArrayList<>();

            for (String username : usernames) {
                ensureCacheLoaded();
                UserInfo info = cacheByUserName.get(username);
                if (info == null) {
                    missing = true;
                } else {
                    result.add(info);
                }
            }

            if (!missing) {
                ThreadUtils.getMainHandler().post(new NotifyLocalUserInfoList(callback, result));
            } else {
                HttpManager.INSTANCE.getService(UserService.class)
                        .getUidByUserName(usernames)
                        .enqueue(new Callback<BaseBean<Map<String, UserInfo>>>() {

                            @Override
                            public void onFailure(Call<BaseBean<Map<String, UserInfo>>> call, Throwable t) {
                                // On failure the callback gets only the cached users, so the list
                                // may be shorter than usernames.
                                ThreadUtils.getMainHandler().post(new NotifyLocalUserInfoList(callback, result));
                            }

                            @Override
                            public void onResponse(Call<BaseBean<Map<String, UserInfo>>> call, Response<BaseBean<Map<String, UserInfo>>> response) {
                                List<String> uids = new ArrayList<>();

                                BaseBean<Map<String, UserInfo>> body = response.body();
                                Map<String, UserInfo> map = (body == null) ? null : body.getData();
                                if (map != null) {
                                    for (Map.Entry<String, UserInfo> entry : map.entrySet()) {
                                        String uid = entry.getValue().getUid();
                                        // Entries without a uid are dropped, and the map keys are
                                        // not used.
                                        if (uid == null) continue;
                                        uids.add(uid);
                                    }
                                }
                                ThreadUtils.getMainHandler().post(new QueryIdsTask(uids, callback));
                            }
                        });
            }
        }
    }
}
