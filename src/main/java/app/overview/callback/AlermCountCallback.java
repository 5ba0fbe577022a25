package app.overview.callback;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.alerm.AlermBean;
import com.baidu.icloud.http.bean.alerm.Page;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import q.u.b.e_2;
import t.a0;

public final class AlermCountCallback implements t.f<AlermBean> {
    public final OverviewTabFragment fragment;

    public AlermCountCallback(OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(t.d<AlermBean> call, a0<AlermBean> response) {
        e_2.e(call, "call");
        e_2.e(response, "response");
        SmartRefreshLayout smartRefreshLayout = this.fragment.smartRefreshLayout;
        // Stays null when the body or its page is missing, and the label is then left as it was.
        Number num = null;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.j();
            AlermBean alermBean = (AlermBean) response.b;
            Page page = alermBean == null ? null : alermBean.getPage();
            if (page != null) {
                // intValue drops any fraction, so a total of 12.7 would show as "12".
                num = page.getTotal();
            }
            ViewGroup viewGroup = this.fragment.todoView;
            if (viewGroup == null) {
                e_2.m("todoView");
                throw null;
            } else if (num != null) {
                ((AppCompatTextView) viewGroup.findViewById(R.id.tv_pending_alerm_count)).setText(String.valueOf(num.intValue()));
            }
        } else {
            e_2.m("smartRefreshLayout");
            throw null;
        }
    }

    /**
     * The alarm count label is left unchanged on this path.
     */
    @Override
    public void b(t.d<AlermBean> call, Throwable throwable) {
        e_2.e(call, "call");
        e_2.e(throwable, "t");
        SmartRefreshLayout smartRefreshLayout = this.fragment.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.j();
        } else {
            e_2.m("smartRefreshLayout");
            throw null;
        }
    }
}
