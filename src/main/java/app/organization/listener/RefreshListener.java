/*
 * Pull-to-refresh handler for the organization tab that reloads the organizations through the
 * fragment. It does not call finishRefresh on the layout itself.
 */
package app.organization.listener;

import com.baidu.icloud.organization.fragment.OrganizationTabFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshListener implements OnRefreshListener {

    public final OrganizationTabFragment fragment;

    public RefreshListener(final OrganizationTabFragment organizationTabFragment) {
        fragment = organizationTabFragment;
    }

    @Override
    public final void onRefresh(final RefreshLayout refreshLayout) {
        fragment.loadOrganizations();
    }

}
