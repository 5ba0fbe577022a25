/*
 * Opens the monitoring web page filtered to major alarms for the alarm fragment's project. The URL
 * is the host's monitor URL plus the project and level queries; for example, monitor URL M and
 * project p give M?project=p&level=major. The project is read at click time, not when the listener
 * is built.
 */
package app.overview.callback;

import android.view.View;
import android.widget.TextView;

import com.baidu.icloud.overview.fragment.AlermFragment;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;

public final class MajorClickListener implements View.OnClickListener {

    public final TextView textView;
    public final AlermFragment fragment;

    public MajorClickListener(TextView textView, AlermFragment fragment) {
        this.textView = textView;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        WebBridgeRegistry.companion.open(textView.getContext(), new StringBuilder().append(ApiUrls.host.getMonitorUrl()).append("?project=").append(fragment.alermMonitorProject.getProject()).append("&level=major").toString(), false);
    }

}
