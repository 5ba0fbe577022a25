/*
 * Click handler on the common functions view that opens "/financial/recovery?source=recover" under
 * the mobile base URL. Three checks on the view's own account data come first: an account exists,
 * it is an organization account, and it has finance permission. The first failing check picks the
 * toast: need_account, only_organization_accounts_can_recover_tip or no_permissions_tip. Unlike
 * FinanceClickListener, the account and permission come from the view's getters rather than
 * PrefStore.
 */
package app.overview.click;

import android.content.Context;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.overview.view.CommonFunctionsView;
import com.blankj.utilcode.util.ToastUtils;

import app.web.ApiUrls;
import app.web.WebBridgeRegistry;
import kotlin.jvm.internal.Intrinsics;

public final class RecoveryClickListener implements View.OnClickListener {
    public final CommonFunctionsView view;

    public RecoveryClickListener(CommonFunctionsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        CommonFunctionsView functionsView = this.view;

        int msgResId = R.string.need_account;
        if (functionsView.getCurrentAccount() != null) {
            // The account is fetched again. If this second read is null, the comparison below
            // fails and it is treated as a non-organization account.
            CurrentAccount currentAccount = functionsView.getCurrentAccount();
            // Passes only when isOriganizationAccount returns true; a null result compares unequal
            // to true.
            if (Intrinsics.areEqual((Object) (currentAccount == null ? null : Boolean.valueOf(currentAccount.isOriganizationAccount())), (Object) true)) {
                CurrentAccountPermission currentAccountPermission = functionsView.getCurrentAccountPermission();
                if (Intrinsics.areEqual((Object) (currentAccountPermission == null ? null : Boolean.valueOf(currentAccountPermission.hasFinancePermission())), (Object) true)) {
                    WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
                    Context context = functionsView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    companion.open(context, Intrinsics.stringPlus(ApiUrls.host.getMobileUrl(), "/financial/recovery?source=recover"), false);
                    return;
                }
                // Reached by an organization account whose permission is false or missing.
                msgResId = R.string.no_permissions_tip;
            } else {
                msgResId = R.string.only_organization_accounts_can_recover_tip;
            }
        }
        // Shows the message chosen by the first failed check; a successful open returned earlier.
        ToastUtils.showShort(msgResId);
    }
}
