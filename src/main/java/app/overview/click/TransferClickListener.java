/*
 * Click handler on the common functions view that opens "/financial/transfer?source=transfer"
 * under the mobile base URL. Unlike remit and recovery, it does not require an organization
 * account. Instead it needs finance permission, an account level of at least 2, and positive
 * available cash, all read from the view. The toasts are need_account, no_permissions_tip for
 * either missing permission or too low a level, and insufficient_balance_tip.
 */
package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.overview.view.CommonFunctionsView;
import com.blankj.utilcode.util.ToastUtils;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import kotlin.jvm.internal.Intrinsics;

/**
 * 划转资金的点击事件 listener
 */
public final class TransferClickListener implements View.OnClickListener {
    public final CommonFunctionsView view;

    public TransferClickListener(CommonFunctionsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        CommonFunctionsView functionsView = this.view;

        int msgResId = R.string.need_account;
        if (functionsView.getCurrentAccount() != null) {
            CurrentAccount currentAccount = functionsView.getCurrentAccount();
            // Starts at 0, so a null account or null level fails the level check below.
            int accountLevel = 0;

            if (currentAccount != null) {
                Number level = currentAccount.getLevel();

                if (level != null) {
                    // intValue truncates, so a level of 2.9 becomes 2 and passes, while 1.9
                    // becomes 1 and is refused.
                    accountLevel = level.intValue();
                }
            }

            CurrentAccountPermission currentAccountPermission = functionsView.getCurrentAccountPermission();
            Object hasFinancePermission = currentAccountPermission == null ? null : Boolean.valueOf(currentAccountPermission.hasFinancePermission());
            // Permission is tested before level. Both failures give the same message, so swapping
            // the order would not change what the user sees.
            if (!Intrinsics.areEqual(hasFinancePermission, (Object) true)) {
                msgResId = R.string.no_permissions_tip;
            } else if (accountLevel < 2) {
                msgResId = R.string.no_permissions_tip;
            } else {
                CurrentAccountBalance currentAccountBalance = functionsView.getCurrentAccountBalance();
                // A missing balance object or null availableCash leaves 0.0, which leads to the
                // insufficient-balance toast.
                double availableCash = 0.0;
                Number cash;
                if (!(currentAccountBalance == null || (cash = currentAccountBalance.getAvailableCash()) == null)) {
                    availableCash = cash.doubleValue();
                }
                // Must be strictly positive; exactly 0.0 is refused.
                if (availableCash > 0) {
                    WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
                    Context context = functionsView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    companion.open(context, Intrinsics.stringPlus(ApiUrls.host.getMobileUrl(), "/financial/transfer?source=transfer"), false);
                    return;
                }
                msgResId = R.string.insufficient_balance_tip;
            }
        }
        // Shows the message chosen by the first failed check; a successful open returned earlier.
        ToastUtils.showShort(msgResId);
    }
}
