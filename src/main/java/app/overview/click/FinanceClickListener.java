/*
 * Click handler on the cost monitoring view that opens the "/financial" page under the mobile base
 * URL. It opens only when PrefStore holds a current account with finance permission; both values
 * are read through PrefExtensions, not from the view. Otherwise it shows a short toast:
 * need_account when no account is stored, or no_permissions_tip when the permission is false or
 * missing.
 */
package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.overview.view.CostMonitoringView;
import com.blankj.utilcode.util.ToastUtils;

import app.storage.PrefStore;
import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import prefs.PrefExtensions;
import kotlin.jvm.internal.Intrinsics;

/**
 * 账户 Listener
 */
public final class FinanceClickListener implements View.OnClickListener {
    public final CostMonitoringView view;

    public FinanceClickListener(CostMonitoringView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        CostMonitoringView monitoringView = this.view;


        // This default covers the no-account case; it is replaced below only once an account
        // exists.
        int msgResId = R.string.need_account;
        PrefStore.Accessor accessor = PrefStore.companion;
        if (PrefExtensions.getCurrentAccount(accessor) != null) {

            CurrentAccountPermission permission = PrefExtensions.getCurrentPermission(accessor);
            // A missing permission record yields null, which fails the comparison with true, so it
            // is treated as no permission.
            Object hasFinancePermission = permission == null ? null : Boolean.valueOf(permission.hasFinancePermission());
            if (Intrinsics.areEqual(hasFinancePermission, (Object) true)) {
                WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
                Context context = monitoringView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                companion.open(context, Intrinsics.stringPlus(ApiUrls.host.getMobileUrl(), "/financial"), false);
                return;
            }

            msgResId = R.string.no_permissions_tip;
        }
        // Reached on every path that did not open the page.
        ToastUtils.showShort(msgResId);
    }
}
