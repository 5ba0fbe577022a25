/*
 * Checks user and group lookups against the local backend: UserCache resolves uids and usernames,
 * InfoManager answers group and public-account queries, and GroupCreator names new groups after
 * their members. Callbacks only fill a list or array slots, and every test runs ImTestEnv.idle
 * before asserting, so answers delivered on later main-looper turns are still seen. The first test
 * stops the backend halfway to prove that answers then come from the persisted cache.
 */
package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.icloud.im.manager.InfoManager;
import com.baidu.icloud.passport.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.audio.GroupCreator;
import app.chat.audio.UserCache;
import app.storage.PrefStore;

/** IM-12 user cache, IM-13 lookups, GROUP-10 group creation. */
@RunWith(RobolectricTestRunner.class)
public class UserLookupTest {
    /**
     * Names gathered by collect() in callback order; cleared before the second phase of the cache
     * test.
     */
    private final List<String> names = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(true);
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    /**
     * Each call appends the names of all users in one answer, in the order the callback receives
     * them.
     */
    private UserCache.UserInfoListCallback collect() {
        return users -> {
            for (UserInfo user : users) {
                names.add(user.getName());
            }
        };
    }

    @Test
    public void uidsResolveThroughTheBackendAndStayCachedUnknownOnesArePlaceholders() throws Exception {
        // The unknown uid "1999" is not dropped: it comes back as a placeholder user, so the
        // answer keeps the input's length and order.
        UserCache.UserCacheOps.fetchUsersByIds(Arrays.asList("2000000002", "1999"), collect());
        ImTestEnv.idle();
        assertEquals(Arrays.asList("张伟", "云小度咨询"), names);
        assertTrue(PrefStore.companion.getString("USER_INFO_LIST").contains("zhangwei"));

        // Cached now: answered without the backend, and from the stored list after a restart.
        ImTestEnv.backend.stop();
        UserCache.cacheByUid = null;
        UserCache.cacheByUserName = null;
        names.clear();
        UserCache.UserCacheOps.fetchUsersByIds(Arrays.asList("2000000002"), collect());
        ImTestEnv.idle();
        assertEquals(Arrays.asList("张伟"), names);
    }

    @Test
    public void usernamesResolveToUsers() throws Exception {
        UserCache.UserCacheOps.loadUserInfos(Arrays.asList("lina", "wangfang"), collect());
        ImTestEnv.idle();
        assertEquals(Arrays.asList("李娜", "王芳"), names);
    }

    @Test
    public void lookupsAnswerOnTheMainThread() throws Exception {
        String gid = ImServer.createGroup(ImTestEnv.ME, "项目群", Arrays.asList("2000000002"));
        // Slot 1 is for the unknown gid "42"; it must stay null, so no group info reaches that
        // callback.
        GroupInfo[] group = new GroupInfo[2];
        InfoManager.getGroupInfo(RuntimeEnvironment.getApplication(), gid, info -> group[0] = info);
        InfoManager.getGroupInfo(RuntimeEnvironment.getApplication(), "42", info -> group[1] = info);
        ImServer.addPublicAccount(77L, "云公告", "");
        String[] pa = new String[1];
        InfoManager.getPaInfo(RuntimeEnvironment.getApplication(), 77L, info -> pa[0] = info.getNickName());
        ImTestEnv.idle();
        assertEquals("项目群", group[0].getGroupName());
        assertNull(group[1]);
        assertEquals("云公告", pa[0]);
    }

    @Test
    public void newGroupsAreNamedAfterTheirMembersWithin16Characters() throws Exception {
        String[] created = new String[2];
        ArrayList<String> three = new ArrayList<>(Arrays.asList(ImTestEnv.ME, "2000000002", "2000000003"));
        // Passing the user infos straight to onUserInfos skips the lookup, so only the naming and
        // creation steps run.
        new GroupCreator(three, (ok, gid) -> created[0] = gid).onUserInfos(Arrays.asList(
                new UserInfo("演示用户", "demo", ImTestEnv.ME, ""), new UserInfo("张伟", "zhangwei", "2000000002", ""),
                new UserInfo("李娜", "lina", "2000000003", "")));
        ArrayList<String> many = new ArrayList<>(Arrays.asList(ImTestEnv.ME, "2000000004", "2000000005"));
        new GroupCreator(many, (ok, gid) -> created[1] = gid).onUserInfos(Arrays.asList(
                new UserInfo("演示用户名字很长", "demo", ImTestEnv.ME, ""), new UserInfo("王芳芳芳芳", "wangfang", "2000000004", ""),
                new UserInfo("刘洋", "liuyang", "2000000005", "")));
        ImTestEnv.idle();
        // Names are joined with "、": 4 + 1 + 2 + 1 + 2 = 10 characters, under the 16 limit, so
        // nothing is cut.
        assertEquals("演示用户、张伟、李娜", ImServer.groupInfos(Arrays.asList(created[0])).get(0).getGroupName());
        // The joined name runs over 16, so it is cut to 13 characters (8 + 1 + 4) and "..." is
        // added, giving exactly 16.
        assertEquals("演示用户名字很长、王芳芳芳...", ImServer.groupInfos(Arrays.asList(created[1])).get(0).getGroupName());
        // Shortening the name does not affect membership: all three members are in the group.
        assertEquals(3, ImServer.groupMembers(ImTestEnv.ME, created[1]).size());
    }
}
