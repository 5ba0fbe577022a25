/*
 * Click handler on the cost monitoring view that opens the unpaid-orders page
 * "/order?status=UNPAID" under the mobile base URL. It opens whenever PrefStore holds a current
 * account and shows the need_account toast otherwise. Like FinanceClickListener, it reads the
 * account through PrefExtensions, but it makes no permission or balance check.
 */
package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.overview.view.CostMonitoringView;
import com.blankj.utilcode.util.ToastUtils;

import app.storage.PrefStore;
import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import prefs.PrefExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class UnpaidOrderClickListener implements View.OnClickListener {
    public final CostMonitoringView view;


    public UnpaidOrderClickListener(CostMonitoringView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        CostMonitoringView monitoringView = this.view;

        PrefStore.Accessor accessor = PrefStore.companion;
        if (PrefExtensions.getCurrentAccount(accessor) != null) {
            WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
            Context context = monitoringView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            companion.open(context, Intrinsics.stringPlus(ApiUrls.host.getMobileUrl(), "/order?status=UNPAID"), false);
            // Returning here keeps the need_account toast from appearing after the page opens.
            return;
        }

        ToastUtils.showShort(R.string.need_account);
    }
}
