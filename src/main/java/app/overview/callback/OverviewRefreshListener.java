/*
 * Pull-to-refresh handler for the overview tab that reloads its data. The balance and cost
 * monitoring callbacks stop the refresh indicator when their replies or failures arrive.
 */
package app.overview.callback;

import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class OverviewRefreshListener implements OnRefreshListener {

    public final OverviewTabFragment fragment;

    public OverviewRefreshListener(final OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadData();
    }

}
