/*
 * Retrofit callback that fills the account search screen with a fetched account list: on a
 * response with a body it shows the header view only when the list is non-empty and hands the list
 * to the activity's adapter; a null body or a failure leaves the screen unchanged.
 */
package app.cloud.core.mine.listener;

import android.view.View;

import com.baidu.icloud.mine.activity.SearchAccountActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import com.baidu.icloud.http.bean.account.Account;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AccountListCallback implements Callback<List<Account>> {

    public final SearchAccountActivity activity;

    public AccountListCallback(SearchAccountActivity searchAccountActivity) {
        this.activity = searchAccountActivity;
    }

    @Override
    public void onResponse(Call<List<Account>> call, Response<List<Account>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        List list2 = (List) response.body();
        if (list2 != null) {
            SearchAccountActivity searchAccountActivity = this.activity;
            BaseQuickAdapter baseQuickAdapter = searchAccountActivity.searchAccountAdapter;
            if (baseQuickAdapter != null) {
                // The adapter gets a new ArrayList built from the body, so it holds its own list
                // object rather than the response's.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(list2);
                View view = searchAccountActivity.headerView;
                if (view != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE: three accounts show the header, an
                    // empty list removes it from the layout.
                    view.setVisibility(list2.size() > 0 ? 0 : 8);
                    baseQuickAdapter.setList(arrayList);
                    return;
                }
                // Reached when headerView is still null: this throws
                // UninitializedPropertyAccessException before setList, so the adapter keeps its
                // old list.
                Intrinsics.throwUninitializedPropertyAccessException("headerView");
                throw null;
            }
            // A null adapter throws the same way, before the header or the list changes.
            Intrinsics.throwUninitializedPropertyAccessException("searchAccountAdapter");
            throw null;
        }
    }

    @Override
    public void onFailure(Call<List<Account>> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
    }
}
