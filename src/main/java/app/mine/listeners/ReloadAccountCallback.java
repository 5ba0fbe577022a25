/*
 * Reacts to a completed request with no body by having the switch account fragment reload its
 * collection accounts.
 */
package app.mine.listeners;

import com.baidu.icloud.mine.fragment.SwitchResourceAccountFragment;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReloadAccountCallback implements Callback<Unit> {

    public final SwitchResourceAccountFragment fragment;

    public ReloadAccountCallback(SwitchResourceAccountFragment switchResourceAccountFragment) {
        this.fragment = switchResourceAccountFragment;
    }

    @Override
    public void onResponse(Call<Unit> call, Response<Unit> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Retrofit delivers any HTTP response here, including an error status, so the reload runs
        // whenever the server answered at all.
        fragment.loadCollectionAccounts();
    }

    @Override
    public void onFailure(Call<Unit> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        // A network failure does nothing and leaves the list as it was.
        Intrinsics.checkNotNullParameter(throwable, "t");
    }
}
