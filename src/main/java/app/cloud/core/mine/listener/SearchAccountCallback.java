/*
 * Retrofit callback for a request whose reply carries no payload; the activity it holds is its
 * only state.
 */
package app.cloud.core.mine.listener;

import com.baidu.icloud.mine.activity.SearchAccountActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onResponse reloads the collection accounts for any response it receives. onFailure takes a
 * Throwable and does nothing.
 */
public final class SearchAccountCallback implements Callback<Unit> {

    public final SearchAccountActivity activity;

    public SearchAccountCallback(SearchAccountActivity searchAccountActivity) {
        this.activity = searchAccountActivity;
    }

    @Override
    public void onResponse(Call<Unit> call, Response<Unit> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // isSuccessful is not checked, so an error status such as 500 still triggers the reload.
        this.activity.loadCollectionAccounts();
    }

    @Override
    public void onFailure(Call<Unit> call, Throwable th) {
        // A network failure skips the reload, so the list stays as last loaded.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
    }
}
