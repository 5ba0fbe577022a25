package app.mine.listeners;

import com.baidu.icloud.mine.fragment.SwitchResourceAccountFragment;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After any HTTP response, error codes included, the collection accounts are loaded again.
 * Transport failures are dropped without any message.
 */
public final class RefreshAccountCallback implements Callback<Unit> {

    public final SwitchResourceAccountFragment fragment;

    public RefreshAccountCallback(SwitchResourceAccountFragment switchResourceAccountFragment) {
        this.fragment = switchResourceAccountFragment;
    }

    @Override
    public void onResponse(Call<Unit> call, Response<Unit> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        fragment.loadCollectionAccounts();
    }

    @Override
    public void onFailure(Call<Unit> call, Throwable throwable) {
        // Failure leaves the current list untouched and shows nothing.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
    }
}
