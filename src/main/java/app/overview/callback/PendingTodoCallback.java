package app.overview.callback;

import com.baidu.icloud.http.bean.BaseBean;
import com.baidu.icloud.http.bean.overview.PendingTodo;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.icloud.overview.view.TodoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import q.u.b.e_2;
import t.a0;

public final class PendingTodoCallback implements t.f<BaseBean<PendingTodo>> {
    public final OverviewTabFragment fragment;

    public PendingTodoCallback(OverviewTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(t.d<BaseBean<PendingTodo>> call, a0<BaseBean<PendingTodo>> response) {
        e_2.e(call, "call");
        e_2.e(response, "response");
        SmartRefreshLayout smartRefreshLayout = this.fragment.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.j();
            BaseBean baseBean = (BaseBean) response.b;
            if (baseBean != null) {
                PendingTodo pendingTodo = (PendingTodo) baseBean.getData();
                if (pendingTodo != null) {
                    TodoView todoView = this.fragment.todoView;
                    if (todoView != null) {
                        todoView.setApproveAndWorkOrder(pendingTodo);
                        return;
                    } else {
                        e_2.m("todoView");
                        throw null;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            // Reached only when smartRefreshLayout was never assigned; throw null raises
            // NullPointerException, so nothing below runs.
            e_2.m("smartRefreshLayout");
            throw null;
        }
    }

    @Override
    public void b(t.d<BaseBean<PendingTodo>> call, Throwable throwable) {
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
