/*
 * Receives the users resolved for the recent chat sessions and rebuilds the organization list from
 * them.
 */
package app.organization.listener;

import com.baidu.icloud.organization.adapter.OrganizationAdapter;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;
import com.baidu.icloud.passport.bean.UserInfo;

import app.chat.audio.UserCache;

import java.util.List;

public final class MembersCallback implements UserCache.UserInfoListCallback {

    public final OrganizationTabFragment fragment;

    public MembersCallback(final OrganizationTabFragment organizationTabFragment) {
        fragment = organizationTabFragment;
    }

    @Override
    public void onUserInfos(final List<UserInfo> users) {
        final OrganizationAdapter organizationAdapter = fragment.organizationAdapter;
        // recentUsers must be set before buildItems so the rebuilt items include the new users.
        // The same list reference is stored here.
        organizationAdapter.recentUsers = users;
        organizationAdapter.buildItems();
    }

}
