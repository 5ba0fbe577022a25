/*
 * Checks, in order, that a current account is selected and that the cached permission reports
 * finance access, showing a toast and returning on the first failure. It then opens the warning
 * page under the mobile host in the web bridge.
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

/** “财务预警”点击逻辑：需已选账号且具备财务权限。 */
public final class FinancialWarningClickListener implements View.OnClickListener {

    public final View view;

    public FinancialWarningClickListener(View v) {
        this.view = v;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        // The account check runs first, so with no account the user sees only the account toast,
        // never the permission one.
        if (PrefExtensions.getCurrentAccount(PrefStore.companion) == null) {
            ToastUtils.showShort(R.string.need_account);
            return;
        }

        CurrentAccountPermission permission = PrefExtensions.getCurrentPermission(PrefStore.companion);
        if (!Intrinsics.areEqual(permission == null ? null : Boolean.valueOf(permission.hasFinancePermission()), Boolean.TRUE)) {
            ToastUtils.showShort(R.string.no_permissions_tip);
            return;
        }

        WebBridgeRegistry.BridgeFacade bridge = WebBridgeRegistry.companion;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The path is appended as is to the host value, so a host string H opens
        // H/financial/warning.
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.host.getMobileUrl());
        sb.append("/financial/warning");
        bridge.open(context, sb.toString(), false);
    }
}
