/*
 * Finishes an account switch request. On any response it hides the host activity's loading
 * indicator. When the body carries login info, it stores that info, clears the cached permission,
 * records the account in the fragment's history list and in the JSON saved under the fragment's
 * source key, then starts the main activity. On failure it hides loading and shows a short failure
 * toast. The confirm listener creates it after showing the loading indicator.
 */
package app.mine.listeners;

import android.content.Context;
import android.content.Intent;

import com.baidu.icloud.R;
import com.baidu.icloud.activity.MainActivity;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.mine.fragment.SwitchResourceAccountFragment;
import com.baidu.icloud.passport.bean.LoginInfo;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import prefs.PrefExtensions;
import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SwitchAccountCallback implements Callback<BaseBean<LoginInfo>> {

    public final SwitchResourceAccountFragment fragment;

    public final Account account;

    public SwitchAccountCallback(SwitchResourceAccountFragment switchResourceAccountFragment, Account account) {
        this.fragment = switchResourceAccountFragment;
        this.account = account;
    }

    @Override
    public void onResponse(Call<BaseBean<LoginInfo>> call, Response<BaseBean<LoginInfo>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        Context context = this.fragment.getContext();
        // Loading is hidden only when the fragment's context is a BaseActivity; any other context,
        // or null from a detached fragment, skips this step.
        BaseActivity baseActivity = context instanceof BaseActivity ? (BaseActivity)context : null;
        if (baseActivity != null) {
            baseActivity.hideLoading();
        }

        BaseBean<LoginInfo> baseBean = response.body();
        // An empty body or missing data, as with an error status, leaves the screen in place with
        // no toast and no navigation.
        if (baseBean != null) {
            LoginInfo data = baseBean.getData();
            if (data != null) {
                SwitchResourceAccountFragment switchResourceAccountFragment = this.fragment;
                Account account = this.account;
                PrefStore.Accessor accessor = PrefStore.companion;
                ImChatUtilsKt.setLoginInfo(accessor, data);
                // The finance entries read the cached permission, so it is cleared right after the
                // new login info is stored.
                PrefExtensions.clearCurrentPermission(accessor);
                List<Account> currentAccounts = switchResourceAccountFragment.getAccountAdapter().getHistoryAccounts();
                // The contains check relies on the Account's equality, so an account already in
                // history is not added twice and the stored JSON is not rewritten. A null history
                // list also skips saving.
                if (currentAccounts != null && !currentAccounts.contains(account)) {
                    currentAccounts.add(account);
                    String key = switchResourceAccountFragment.sourceKey;
                    List<Account> updatedAccounts = switchResourceAccountFragment.getAccountAdapter().getHistoryAccounts();
                    Intrinsics.checkNotNullParameter(accessor, "<this>");
                    Intrinsics.checkNotNullParameter(key, "key");
                    // The whole history list is serialized, so the saved value for the source key
                    // is replaced rather than appended to.
                    String json = GsonUtils.toJson(updatedAccounts);
                    Intrinsics.checkNotNullExpressionValue(json, "toJson(accounts)");
                    accessor.putString(key, json);
                }

                // The main activity starts whether or not the history changed.
                switchResourceAccountFragment.startActivity(new Intent(switchResourceAccountFragment.getContext(), (Class<?>)MainActivity.class));
            }
        }
    }

    @Override
    public void onFailure(Call<BaseBean<LoginInfo>> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        Context context = this.fragment.getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoading();
        }
        // The failure toast is shown whatever the host type.
        ToastUtils.showShort(R.string.switch_account_failed_tip);
    }
}
