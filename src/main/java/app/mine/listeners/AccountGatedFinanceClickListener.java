/*
 * Handles a tap on an entry that needs a selected account. With no current account in the shared
 * preference store, it shows a short toast and stops. Otherwise it opens the order URL in the web
 * bridge, using the context of the view captured at construction.
 */
package app.mine.listeners;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.R;
import com.blankj.utilcode.util.ToastUtils;

import prefs.PrefExtensions;
import app.storage.PrefStore;
import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import kotlin.jvm.internal.Intrinsics;

/** 需已选账号的入口点击逻辑。 */
public final class AccountGatedFinanceClickListener implements View.OnClickListener {

    public final View view;

    public AccountGatedFinanceClickListener(View v) {
        this.view = v;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        if (PrefExtensions.getCurrentAccount(PrefStore.companion) == null) {
            ToastUtils.showShort(R.string.need_account);
            return;
        }

        WebBridgeRegistry.BridgeFacade bridge = WebBridgeRegistry.companion;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ApiUrls.UrlHost urlHost = ApiUrls.host;
        bridge.open(context, ApiUrls.orderUrl, false);
    }
}
