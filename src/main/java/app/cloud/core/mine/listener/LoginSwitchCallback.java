/*
 * Handles the reply to an account switch: with login data in the body it saves the new login info,
 * clears the stored current permission, adds the account to the saved history for the activity's
 * account type when it is not already listed, and starts MainActivity. A failed call only shows a
 * toast.
 */
package app.cloud.core.mine.listener;

import android.content.Intent;

import com.baidu.icloud.R;
import com.baidu.icloud.activity.MainActivity;
import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.mine.activity.SearchAccountActivity;
import com.baidu.icloud.passport.bean.LoginInfo;
import com.blankj.utilcode.util.ToastUtils;

import app.storage.PrefStore;
import app.im.chat.ImChatUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginSwitchCallback implements Callback<BaseBean<LoginInfo>> {

    public final SearchAccountActivity activity;
    public final Account account;

    public LoginSwitchCallback(SearchAccountActivity searchAccountActivity, Account account) {
        this.activity = searchAccountActivity;
        this.account = account;
    }

    @Override
    public void onResponse(Call<BaseBean<LoginInfo>> call, Response<BaseBean<LoginInfo>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        BaseBean<LoginInfo> baseBean = response.body();
        // No body (Retrofit gives null for an error status) or no data leaves everything
        // unchanged, with no toast.
        if (baseBean != null) {
            LoginInfo data = baseBean.getData();
            if (data != null) {
                PrefStore.Accessor store = PrefStore.companion;
                // Login info is saved before the history step, so the new login is stored even if
                // a null accountType later throws.
                ImChatUtilsKt.setLoginInfo(store, data);
                prefs.PrefExtensions.clearCurrentPermission(store);
                // remember the switched-to account in the stored account list
                ArrayList arrayList = new ArrayList();
                String str = this.activity.accountType;
                if (str != null) {
                    // The saved history for this account type is read first; a null list counts as
                    // empty.
                    List accounts = prefs.PrefExtensions.getHistoryAccounts(store, str);
                    if (accounts != null) {
                        arrayList.addAll(accounts);
                    }
                    Account account = this.account;
                    // contains relies on Account.equals; an account already listed is not written
                    // again, and only the activity is started.
                    if (!arrayList.contains(account)) {
                        arrayList.add(account);
                        String str2 = this.activity.accountType;
                        if (str2 != null) {
                            Intrinsics.checkNotNullParameter(store, "<this>");
                            Intrinsics.checkNotNullParameter(str2, "key");
                            // The whole list, old entries plus the new one, is stored as JSON
                            // under the account type as key: two saved accounts plus this one give
                            // a three-entry array.
                            String json = com.blankj.utilcode.util.GsonUtils.toJson(arrayList);
                            Intrinsics.checkNotNullExpressionValue(json, "toJson(accounts)");
                            store.putString(str2, json);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("accountType");
                            throw null;
                        }
                    }
                    // MainActivity starts whether or not the history changed.
                    this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                    return;
                }
                // Throws here, after the login info and permission reset have already been stored.
                Intrinsics.throwUninitializedPropertyAccessException("accountType");
                throw null;
            }
        }
    }

    @Override
    public void onFailure(Call<BaseBean<LoginInfo>> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // A network failure only shows this toast; the stored login stays as it was.
        ToastUtils.showShort(R.string.switch_account_failed_tip);
    }
}
