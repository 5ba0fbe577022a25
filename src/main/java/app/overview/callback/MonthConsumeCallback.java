/*
 * Handles the month-consumption request. It stops the fragment's refresh indicator, reads the
 * "monthConsume" entry from the BaseBean's data map, and passes it to the fragment's
 * costMonitoringView. The callback uses raw Retrofit types, so the body is cast to BaseBean and
 * its data to Map at runtime. A failure only stops the refresh.
 */
package app.overview.callback;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.overview.view.CostMonitoringView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

/**
 * 本月账上花销 callback
 */
public final class MonthConsumeCallback implements retrofit2.Callback {
    public final OverviewTabFragment fragment;

    public MonthConsumeCallback(OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        SmartRefreshLayout smartRefreshLayout = fragment.smartRefreshLayout;
        // The refresh layout must be assigned before the call completes; otherwise the
        // uninitialized-property exception is thrown before any data is read.
        if (smartRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
        smartRefreshLayout.finishRefresh();
        BaseBean baseBean = (BaseBean) response.body();
        // A null body or null data skips the update entirely; a present data value must be a Map
        // for this cast to succeed.
        Map data = baseBean == null ? null : (Map) baseBean.getData();
        if (data != null) {
            CostMonitoringView costMonitoringView = fragment.costMonitoringView;
            if (costMonitoringView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("costMonitoringView");
                throw null;
            }
            // The entry must be a Double or absent. A missing key passes null to setMonthConsume.
            costMonitoringView.setMonthConsume((Double) data.get("monthConsume"));
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        // On failure the cost view keeps its previous month value.
        SmartRefreshLayout smartRefreshLayout = fragment.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
    }
}
