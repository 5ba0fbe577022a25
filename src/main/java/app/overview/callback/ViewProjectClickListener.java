/*
 * Opens the monitoring web page for the alarm fragment's project with no level filter; for
 * example, monitor URL M and project p give M?project=p. The project is read at click time.
 */
package app.overview.callback;

import android.view.View;

import com.baidu.icloud.overview.fragment.AlermFragment;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;

public final class ViewProjectClickListener implements View.OnClickListener {

    public final View view;
    public final AlermFragment fragment;

    public ViewProjectClickListener(View view, AlermFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        WebBridgeRegistry.companion.open(view.getContext(), new StringBuilder().append(ApiUrls.host.getMonitorUrl()).append("?project=").append(fragment.alermMonitorProject.getProject()).toString(), false);
    }

}
