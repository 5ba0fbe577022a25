package app.overview.callback;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.overview.PendingTodo;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.overview.view.TodoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class PendingTodoCallback implements retrofit2.Callback<BaseBean<PendingTodo>> {
    public final OverviewTabFragment fragment;

    public PendingTodoCallback(OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<BaseBean<PendingTodo>> call, Response<BaseBean<PendingTodo>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        SmartRefreshLayout smartRefreshLayout = this.fragment.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            // The refresh is stopped first, so the spinner ends whatever the body holds.
            smartRefreshLayout.finishRefresh();
            BaseBean baseBean = (BaseBean) response.body();
            if (baseBean != null) {
                PendingTodo pendingTodo = (PendingTodo) baseBean.getData();
                if (pendingTodo != null) {
                    TodoView todoView = this.fragment.todoView;
                    if (todoView != null) {
                        todoView.setApproveAndWorkOrder(pendingTodo);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("todoView");
                        throw null;
                    }
                } else {
                    // The body carried no PendingTodo, so nothing is updated.
                    return;
                }
            } else {
                // No body at all (for example a non-2xx response), so nothing is updated.
                return;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
    }

    @Override
    public void onFailure(retrofit2.Call<BaseBean<PendingTodo>> call, Throwable throwable) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(throwable, "t");
        // On failure the approval and work-order figures keep their previous values.
        SmartRefreshLayout smartRefreshLayout = this.fragment.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("smartRefreshLayout");
            throw null;
        }
    }
}
