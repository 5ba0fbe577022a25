package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.overview.view.TodoView;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import q.u.b.e_2;

/**
 * Opens the page URL from ApiUrls.
 */
public final class PageClickListener implements View.OnClickListener {
    public final TodoView view;

    public PageClickListener(TodoView view) {
        this.view = view;
    }

    /**
     * The URL is passed as is, with no path appended and no account check.
     */
    @Override
    public final void onClick(View clickedView) {
        TodoView todoView = this.view;
        int i = TodoView.DEFAULT_VALUE;
        e_2.e(todoView, "this$0");

        WebBridgeRegistry.Companion companion = WebBridgeRegistry.companion;
        Context context = todoView.getContext();
        e_2.d(context, "context");
        companion.open(context, ApiUrls.host.getPageUrl(), false);
    }
}
