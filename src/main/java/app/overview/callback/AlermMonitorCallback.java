package app.overview.callback;

import com.baidu.icloud.http.bean.alerm.AlermMonitorBean;
import com.baidu.icloud.http.bean.alerm.AlermMonitorProject;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.overview.view.AlermMonitoringView;

import java.util.List;

import app.storage.PrefStore;
import n.a.a.b.g.j;
import q.u.b.e_2;
import q.u.b.g;
import t.a0;

/**
 * Feeds the alarm monitor list into the overview and hands the body to PrefStore.
 */
public final class AlermMonitorCallback implements t.f<AlermMonitorBean> {
    public final OverviewTabFragment fragment;
    public final g state;

    public AlermMonitorCallback(g state, OverviewTabFragment fragment) {
        this.state = state;
        this.fragment = fragment;
    }

    /**
     * The list reaches the view only while state.a is true. A non-null body goes to PrefStore
     * either way.
     */
    @Override
    public void a(t.d<AlermMonitorBean> call, a0<AlermMonitorBean> response) {
        e_2.e(call, "call");
        e_2.e(response, "response");
        if (state.a) {
            AlermMonitorBean alermMonitorBean = response.b;
            List<AlermMonitorProject> list = alermMonitorBean == null ? null : alermMonitorBean.getData();
            // A null list leaves the view's current contents untouched.
            if (list != null) {
                AlermMonitoringView alermMonitoringView = fragment.alermMonitoringView;
                if (alermMonitoringView == null) {
                    e_2.m("alermMonitoringView");
                    throw null;
                }
                alermMonitoringView.setData(list);
            }
        }
        AlermMonitorBean body = response.b;
        if (body != null) {
            j.v(PrefStore.companion, body);
        }
    }

    /**
     * Nothing is touched here; the view and the stored value keep their previous contents.
     */
    @Override
    public void b(t.d<AlermMonitorBean> call, Throwable throwable) {
        e_2.e(call, "call");
        e_2.e(throwable, "t");
    }
}
