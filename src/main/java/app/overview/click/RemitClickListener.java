/*
 * Click handler on the common functions view that opens "/financial/remit?source=remit" under the
 * mobile base URL. It checks, in order, that an account exists, that it is an organization
 * account, that it has finance permission and that its available cash is above zero. All four
 * values come from the view's getters. The first failing check picks the toast: need_account,
 * only_organization_accounts_can_remit_tip, no_permissions_tip or insufficient_balance_tip.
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

public final class RemitClickListener implements View.OnClickListener {
    public final CommonFunctionsView view;

    public RemitClickListener(CommonFunctionsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        CommonFunctionsView functionsView = this.view;

        int msgResId = R.string.need_account;
        if (functionsView.getCurrentAccount() != null) {
            CurrentAccount currentAccount = functionsView.getCurrentAccount();
            if (Intrinsics.areEqual((Object) (currentAccount == null ? null : Boolean.valueOf(currentAccount.isOriganizationAccount())), (Object) true)) {
                CurrentAccountPermission currentAccountPermission = functionsView.getCurrentAccountPermission();

                if (Intrinsics.areEqual(currentAccountPermission == null ? null : Boolean.valueOf(currentAccountPermission.hasFinancePermission()), (Object) true)) {
                    // A null balance or a null availableCash makes the condition below false, so
                    // missing balance data counts as no money.
                    CurrentAccountBalance currentAccountBalance = functionsView.getCurrentAccountBalance();
                    Number availableCash;

                    // The test is strictly greater than zero. For example, 0.01 opens the page,
                    // while 0 or -5 falls through to the insufficient-balance toast.
                    if ((currentAccountBalance == null || (availableCash = currentAccountBalance.getAvailableCash()) == null) ? false : availableCash.doubleValue() > 0) {
                        WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
                        Context context = functionsView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        companion.open(context, Intrinsics.stringPlus(ApiUrls.host.getMobileUrl(), "/financial/remit?source=remit"), false);
                        return;
                    }
                    // Permission is present but there is no positive cash to remit.
                    msgResId = R.string.insufficient_balance_tip;
                } else {
                    // An organization account whose finance permission is false or missing.
                    msgResId = R.string.no_permissions_tip;
                }
            } else {
                // A personal account, which may not remit even with permission and balance.
                msgResId = R.string.only_organization_accounts_can_remit_tip;
            }
        }
        // Shows the message chosen by the first failed check; a successful open returned earlier.
        ToastUtils.showShort(msgResId);
    }
}
