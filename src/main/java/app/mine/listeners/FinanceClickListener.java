/*
 * Guards a tap with two checks read from the shared preference store: first that a current account
 * is selected, then that its cached permission grants finance access. It shows a short toast and
 * returns at the first failed check. Only when both checks pass does it open the balance URL in
 * the web bridge.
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

/** 财务入口点击逻辑：需已选账号且具备财务权限。 */
public final class FinanceClickListener implements View.OnClickListener {

    public final View view;

    public FinanceClickListener(View v) {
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
        // A missing permission object maps to null, which is not equal to TRUE, so having no
        // cached permission is treated the same as a denied one.
        if (!Intrinsics.areEqual(permission == null ? null : Boolean.valueOf(permission.hasFinancePermission()), Boolean.TRUE)) {
            ToastUtils.showShort(R.string.no_permissions_tip);
            return;
        }

        WebBridgeRegistry.BridgeFacade bridge = WebBridgeRegistry.companion;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ApiUrls.UrlHost urlHost = ApiUrls.host;
        bridge.open(context, ApiUrls.balanceUrl, false);
    }
}
