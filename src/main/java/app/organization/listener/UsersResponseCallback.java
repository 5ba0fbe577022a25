/*
 * Handles the reply listing an organization account's users and turns it into the next step of
 * group creation. Usernames are collected from the body, resolved to UserInfo through UserCache,
 * and passed to CreateGroupUserCallback. Any failure ends the chain with a toast, including a
 * missing body, which is routed through onFailure.
 */
package app.organization.listener;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.user.CompanyUser;
import com.baidu.icloud.http.bean.user.CompanyUserList;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.UserCache;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UsersResponseCallback implements Callback<BaseBean<CompanyUserList>> {

    public final OrganizationTabFragment fragment;

    public UsersResponseCallback(OrganizationTabFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(final Call<BaseBean<CompanyUserList>> call, final Response<BaseBean<CompanyUserList>> response) {
        // A null body, as from an HTTP error, fails the group creation. Null data, a null user list
        // or a null username never throws here; each is skipped.
        final List<String> usernames = new ArrayList<>();
        final BaseBean<CompanyUserList> body = response.body();
        if (body == null) {
            onFailure(call, new retrofit2.HttpException(response));
            return;
        }
        final CompanyUserList companyUserList = body.getData();
        if (companyUserList != null) {
            final List<CompanyUser> users = companyUserList.getUsers();
            if (users != null) {
                // Usernames keep the server's order, and duplicates are not removed here.
                for (CompanyUser companyUser : users) {
                    final String username = companyUser.getUsername();
                    if (username != null) {
                        usernames.add(username);
                    }
                }
            }
        }

        // This runs even when no usernames were collected, so an empty list still reaches
        // UserCache.
        UserCache.UserCacheOps.loadUserInfos(usernames, new CreateGroupUserCallback(fragment));
    }


    @Override
    public void onFailure(final Call<BaseBean<CompanyUserList>> call, final Throwable t) {
        // Only a short toast is shown. t is not inspected, so network errors and the HttpException
        // built for a null body look the same to the user.
        ToastUtils.showShort("创建群组失败");
    }
}
