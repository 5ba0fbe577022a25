/*
 * Runs when the user confirms a switch in the popup. It shows the host activity's loading
 * indicator, then sends an asynchronous switch account request with the chosen account's id and
 * the fragment's source key. The result goes to SwitchAccountCallback, which hides the indicator
 * again.
 */
package app.mine.listeners;

import android.content.Context;

import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.http.service.AccountService;
import com.baidu.icloud.mine.fragment.SwitchResourceAccountFragment;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.download.HttpManager;
import kotlin.jvm.internal.Intrinsics;

/** 确认切换后显示加载并请求切换到所选账号。 */
public final class SwitchAccountConfirmListener implements OnConfirmListener {

    public final SwitchResourceAccountFragment fragment;

    public final Object account;

    public SwitchAccountConfirmListener(SwitchResourceAccountFragment switchResourceAccountFragment, Object obj) {
        this.fragment = switchResourceAccountFragment;
        this.account = obj;
    }

    @Override
    public final void onConfirm() {
        SwitchResourceAccountFragment switchResourceAccountFragment = this.fragment;
        Object obj = this.account;
        Intrinsics.checkNotNullParameter(switchResourceAccountFragment, "this$0");
        // The account is held as Object and cast here, so any other type fails with a
        // ClassCastException on confirm.
        Account account = (Account)obj;
        Context context = switchResourceAccountFragment.getContext();
        BaseActivity baseActivity = context instanceof BaseActivity ? (BaseActivity)context : null;
        // Without a BaseActivity host, no indicator is shown, and the callback's hide step is
        // likewise skipped.
        if (baseActivity != null) {
            baseActivity.showLoading();
        }

        HttpManager.INSTANCE.getService(AccountService.class).switchAccount(account.getId(), switchResourceAccountFragment.sourceKey).enqueue(new SwitchAccountCallback(switchResourceAccountFragment, account));
    }
}
