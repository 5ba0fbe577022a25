/*
 * Raw-typed callback for the cost monitoring count. It stops the refresh indicator and, when the
 * body's data map is present, shows its unCompleteOrderNum value in the cost monitoring view.
 */
package app.overview.callback;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CostMonitoringCallback implements Callback {

    public final OverviewTabFragment fragment;

    public CostMonitoringCallback(final OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call call, Response response) {
        fragment.smartRefreshLayout.finishRefresh();
        final BaseBean baseBean = (BaseBean) response.body();
        if (baseBean != null) {
            // Unchecked cast: the data is only assumed to map String to Integer. A missing key
            // makes get return null, which is passed on as is.
            final Map<String, Integer> data = (Map<String, Integer>) baseBean.getData();
            if (data != null) {
                fragment.costMonitoringView.setUncompleteOrderNum(data.get("unCompleteOrderNum"));
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        fragment.smartRefreshLayout.finishRefresh();
    }

}
