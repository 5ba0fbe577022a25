/*
 * Confirm handler of the switch-account dialog: on confirm it asks AccountService to switch to the
 * chosen account under the activity's account type, and LoginSwitchCallback handles the reply.
 */
package app.cloud.core.mine.listener;

import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.http.service.AccountService;
import com.baidu.icloud.mine.activity.SearchAccountActivity;

import app.download.HttpManager;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSwitchCallback implements com.lxj.xpopup.interfaces.OnConfirmListener {

    public final SearchAccountActivity activity;

    /**
     * The chosen list entry; onConfirm casts it to Account, so any other type throws
     * ClassCastException.
     */
    public final Object item;

    public AccountSwitchCallback(SearchAccountActivity searchAccountActivity, Object obj) {
        this.activity = searchAccountActivity;
        this.item = obj;
    }

    @Override
    public final void onConfirm() {
        SearchAccountActivity searchAccountActivity = this.activity;
        Object obj = this.item;
        Intrinsics.checkNotNullParameter(searchAccountActivity, "this$0");
        Account account = (Account) obj;
        AccountService accountService = HttpManager.getService(AccountService.class);
        Integer id = account.getId();
        String str = searchAccountActivity.accountType;
        // A null accountType throws UninitializedPropertyAccessException before any request is
        // sent.
        if (str != null) {
            accountService.switchAccount(id, str).enqueue(new LoginSwitchCallback(searchAccountActivity, account));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("accountType");
            throw null;
        }
    }
}
