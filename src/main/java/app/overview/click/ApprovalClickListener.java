package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.overview.view.TodoView;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import kotlin.jvm.internal.Intrinsics;

public final class ApprovalClickListener implements View.OnClickListener {
    public final TodoView view;

    public ApprovalClickListener(TodoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        TodoView todoView = this.view;

        WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
        Context context = todoView.getContext();
        // open needs a non-null Context, and this check throws a NullPointerException before the
        // call if the view has none.
        Intrinsics.checkNotNullExpressionValue(context, "context");
        companion.open(context, Intrinsics.stringPlus(ApiUrls.host.getMobileUrl(), "/approval"), false);
    }
}
