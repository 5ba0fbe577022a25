/*
 * Handles the account balance reply for the overview tab. The pull-to-refresh indicator is stopped
 * on both success and failure. A non-null balance is cached in PrefStore and shown in the cost
 * monitoring and common functions views.
 */
package app.overview.callback;

import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;

import app.storage.PrefStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BalanceCallback implements Callback<CurrentAccountBalance> {

    public final OverviewTabFragment fragment;

    public BalanceCallback(final OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<CurrentAccountBalance> call, Response<CurrentAccountBalance> response) {
        fragment.smartRefreshLayout.finishRefresh();
        final CurrentAccountBalance balance = response.body();
        if (balance != null) {
            // The balance is cached under the key CurrentAccountBalance before the views are
            // updated. A null body leaves both the cache and the views unchanged.
            PrefStore.companion.putParcelable("CurrentAccountBalance", balance);
            fragment.costMonitoringView.setAvailableCash(response.body());
            fragment.commonFunctionsView.setAccountBalance(response.body());
        }
    }

    @Override
    public void onFailure(Call<CurrentAccountBalance> call, Throwable t) {
        fragment.smartRefreshLayout.finishRefresh();
    }
}
