package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.overview.view.TodoView;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import q.u.b.e_2;

/**
 * Opens the approval page.
 */
public final class ApprovalClickListener implements View.OnClickListener {
    public final TodoView view;

    public ApprovalClickListener(TodoView view) {
        this.view = view;
    }

    /**
     * No account or permission check runs here, unlike the finance listeners in this package.
     */
    @Override
    public final void onClick(View clickedView) {
        TodoView todoView = this.view;
        int i = TodoView.DEFAULT_VALUE;
        e_2.e(todoView, "this$0");

        WebBridgeRegistry.Companion companion = WebBridgeRegistry.companion;
        Context context = todoView.getContext();
        e_2.d(context, "context");
        companion.open(context, e_2.k(ApiUrls.host.getBaseUrl(), "/approval"), false);
    }
}
