/*
 * Opens the account center through PassportSDK for the current sign-in, passing its bduss session
 * value and asking the page to hide personal data; results go to a new AccountCenterListener.
 */
package app.cloud.core.mine.listener;

import android.view.View;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.AccountCenterDTO;

import app.login.AccountCenterListener;

import kotlin.jvm.internal.Intrinsics;

public final class AccountCenterClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every click.
     */
    public static final AccountCenterClickListener INSTANCE = new AccountCenterClickListener();

    @Override
    public final void onClick(View view) {
        AccountCenterDTO dto = new AccountCenterDTO();
        String session = SapiAccountManager.getInstance().getSession("bduss");
        // A null session throws here, so the account center is never opened without one.
        Intrinsics.checkNotNullExpressionValue(session, "getInstance().getSession(SapiAccountManager.SESSION_BDUSS)");
        dto.bduss = session;
        dto.paramsList.add(AccountCenterDTO.HIDE_PERSONAL_DATA);
        PassportSDK.getInstance().loadAccountCenter(new AccountCenterListener(), dto);
    }
}
