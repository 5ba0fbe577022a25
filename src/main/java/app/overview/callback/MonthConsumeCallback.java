package app.overview.callback;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.overview.view.CostMonitoringView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Map;

import q.u.b.e_2;
import t.a0;

/**
 * 本月账上花销 callback
 */
public final class MonthConsumeCallback implements t.f {
    /**
     * The fragment is read afresh on each call, so the callback holds no view of its own.
     */
    public final OverviewTabFragment fragment;

    public MonthConsumeCallback(OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The refresh layout is handled before the body is read, so a null body or null data still
     * reaches it.
     */
    @Override
    public void a(t.d call, a0 response) {
        e_2.e(call, "call");
        e_2.e(response, "response");
        SmartRefreshLayout smartRefreshLayout = fragment.smartRefreshLayout;
        if (smartRefreshLayout == null) {
            e_2.m("smartRefreshLayout");
            throw null;
        }
        smartRefreshLayout.j();
        BaseBean baseBean = (BaseBean) response.b;
        Map data = baseBean == null ? null : (Map) baseBean.getData();
        if (data != null) {
            CostMonitoringView costMonitoringView = fragment.costMonitoringView;
            if (costMonitoringView == null) {
                e_2.m("costMonitoringView");
                throw null;
            }
            // The cast expects a Double or an absent key. An absent key passes null to the view;
            // an Integer value would throw ClassCastException.
            costMonitoringView.setMonthConsume((Double) data.get("monthConsume"));
        }
    }

    @Override
    public void b(t.d call, Throwable throwable) {
        e_2.e(call, "call");
        e_2.e(throwable, "t");
        SmartRefreshLayout smartRefreshLayout = fragment.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.j();
        } else {
            e_2.m("smartRefreshLayout");
            throw null;
        }
    }
}
