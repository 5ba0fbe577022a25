/*
 * Reuses SwitchResourceAccountFragment's screen for financial-management accounts. It changes the
 * source key and hides the favorites section. On show it fetches the financial account list
 * through AccountService, and the response replaces the adapter's management accounts and rebuilds
 * the list. Cached accounts are loaded right after the request is enqueued, without waiting for
 * the reply.
 */
package com.baidu.icloud.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.http.service.AccountService;
import com.baidu.icloud.mine.adapter.AccountAdapter;

import app.download.HttpManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SwitchFinanceAccountFragment extends SwitchResourceAccountFragment {
    @Override
    public void show() {
        this.statEnabled = true;
        ((AccountService) HttpManager.getService(AccountService.class)).listFinancialAccounts().enqueue(new Callback<List<Account>>() {
            @Override
            public void onResponse(Call<List<Account>> call, Response<List<Account>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                AccountAdapter accountAdapter1 = SwitchFinanceAccountFragment.this.getAccountAdapter();
                // A null body, as Retrofit gives for a non-2xx reply, leaves managementAccounts
                // null. buildItems then shows only the management header, with no rows.
                accountAdapter1.managementAccounts = response.body();
                accountAdapter1.buildItems();
            }

            @Override
            public void onFailure(Call<List<Account>> call, Throwable t2) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t2, "t");
            }
        });
        // Runs right after enqueue rather than inside onResponse, so it does not wait for the
        // network reply.
        loadCachedAccounts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Set before the super call so that the value is already in place while the superclass's
        // onViewCreated runs.
        this.sourceKey = Account.FINANCE_ADMIN;
        super.onViewCreated(view, savedInstanceState);
        // With favorites turned off, buildItems starts at the management header and leaves
        // favoriteIds untouched.
        getAccountAdapter().showFavorites = false;
    }
}
