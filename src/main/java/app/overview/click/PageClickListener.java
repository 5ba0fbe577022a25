package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.overview.view.TodoView;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import kotlin.jvm.internal.Intrinsics;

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

        WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
        Context context = todoView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        companion.open(context, ApiUrls.host.getMonitorUrl(), false);
    }
}
