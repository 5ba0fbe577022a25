/*
 * Applies the same account and finance permission checks as the other finance entries, then opens
 * a page built from the mobile host URL plus the financial path in the web bridge, using the
 * captured view's context.
 */
package app.mine.listeners;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.blankj.utilcode.util.ToastUtils;

import prefs.PrefExtensions;
import app.storage.PrefStore;
import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import kotlin.jvm.internal.Intrinsics;

/** “财务”页点击逻辑：需已选账号且具备财务权限。 */
public final class FinancialClickListener implements View.OnClickListener {

    public final View view;

    public FinancialClickListener(View v) {
        this.view = v;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        if (PrefExtensions.getCurrentAccount(PrefStore.companion) == null) {
            ToastUtils.showShort(R.string.need_account);
            return;
        }

        CurrentAccountPermission permission = PrefExtensions.getCurrentPermission(PrefStore.companion);
        // A null permission yields null rather than false, which also fails the TRUE comparison
        // and shows the no-permission toast.
        if (!Intrinsics.areEqual(permission == null ? null : Boolean.valueOf(permission.hasFinancePermission()), Boolean.TRUE)) {
            ToastUtils.showShort(R.string.no_permissions_tip);
            return;
        }

        WebBridgeRegistry.BridgeFacade bridge = WebBridgeRegistry.companion;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The path is appended with no separator added or removed, so a mobile URL value M becomes
        // M followed by /financial.
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.host.getMobileUrl());
        sb.append("/financial");
        bridge.open(context, sb.toString(), false);
    }
}
