/*
 * Confirm-dialog action that starts group creation for an organization account. It asks
 * AccountService for that account's users by id and enqueues the call, so the request runs
 * asynchronously and UsersResponseCallback continues the chain.
 */
package app.organization.listener;

import com.baidu.icloud.http.bean.account.SimpleAccount;
import com.baidu.icloud.http.service.AccountService;
import com.baidu.icloud.organization.fragment.OrganizationTabFragment;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.download.HttpManager;

public final class OrganizationUsersLoader implements OnConfirmListener {

    public final OrganizationTabFragment fragment;
    public final SimpleAccount simpleAccount;

    public OrganizationUsersLoader(OrganizationTabFragment fragment, SimpleAccount simpleAccount) {
        this.fragment = fragment;
        this.simpleAccount = simpleAccount;
    }

    @Override
    public final void onConfirm() {
        // The request is sent only when the dialog is confirmed.
        HttpManager.getService(AccountService.class).getOriganizationAccountUsers(simpleAccount.getId()).enqueue(new UsersResponseCallback(fragment));
    }

}
