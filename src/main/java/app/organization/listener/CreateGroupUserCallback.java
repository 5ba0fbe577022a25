/*
 * Second step of creating a group chat from an organization's members. The resolved UserInfo list
 * becomes string uids, and the signed-in user is moved to the front. The list then goes through
 * UserCache to GroupCreator, whose outcome reaches OpenGroupChatCallback.
 */
package app.organization.listener;

import android.text.TextUtils;

import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;
import com.baidu.icloud.passport.bean.UserInfo;
import com.baidu.sapi2.SapiAccountManager;

import app.chat.audio.GroupCreateValueCallback;
import app.chat.audio.GroupCreator;
import app.chat.audio.UserCache;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public final class CreateGroupUserCallback implements UserCache.UserInfoListCallback {

    public final OrganizationTabFragment fragment;

    public CreateGroupUserCallback(final OrganizationTabFragment organizationTabFragment) {
        fragment = organizationTabFragment;
    }

    @Override
    public void onUserInfos(final List<UserInfo> userInfos) {
        final ArrayList<String> uids = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            uids.add(String.valueOf(userInfo.getUid()));
        }
        // One listener instance serves whichever creation path runs below.
        final OpenGroupChatCallback listener = new OpenGroupChatCallback(fragment);
        // The current user is moved to the head of the member list
        String uid = SapiAccountManager.getInstance().getSession("uid");
        // A missing session uid is replaced so the list never holds null.
        if (uid == null) {
            uid = "";
        }
        // remove drops only the first matching entry, so the user is never listed twice if it
        // appeared once. For example, [a, me, b] becomes [me, a, b], and [a, b] becomes [me, a,
        // b].
        uids.remove(uid);
        uids.add(0, uid);
        if (TextUtils.isEmpty("")) {
            UserCache.UserCacheOps.fetchUsersByIds(uids, new GroupCreator(uids, listener));
        } else {
            BIMGroupManager.createGroup(Utils.getApp(), 1, "", uids, new GroupCreateValueCallback(listener));
        }
    }
}
