package app.overview.callback;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.alerm.AlermBean;
import com.baidu.icloud.http.bean.alerm.Page;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.overview.view.TodoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class AlermCountCallback implements retrofit2.Callback<AlermBean> {
    public final OverviewTabFragment fragment;

    public AlermCountCallback(OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<AlermBean> call, Response<AlermBean> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        SmartRefreshLayout smartRefreshLayout = this.fragment.smartRefreshLayout;
        // Stays null when the body or its page is missing; in that case the count text is left
        // unchanged.
        Number total = null;
        if (smartRefreshLayout != null) {
            // The refresh is finished before the body is inspected, so the spinner stops even when
            // the body is null.
            smartRefreshLayout.finishRefresh();
            AlermBean alermBean = (AlermBean) response.body();
            Page page = alermBean == null ? null : alermBean.getPage();
            if (page != null) {
                // The total may be any Number and is shown through intValue, so 12.7 is displayed
                // as "12".
                total = page.getTotal();
            }
            TodoView todoView = this.fragment.todoView;
            if (todoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("todoView");
                throw null;
            } else if (total != null) {
                ((AppCompatTextView) todoView.findViewById(R.id.tv_pending_alerm_count)).setText(String.valueOf(total.intValue()));
            }
        } else {
            // Reached only when the fragment's refresh layout was never assigned.
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
    }

    @Override
    public void onFailure(retrofit2.Call<AlermBean> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        // A failure shows nothing and keeps the previous count; it only stops the refresh
        // indicator.
        SmartRefreshLayout smartRefreshLayout = this.fragment.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
    }
}
