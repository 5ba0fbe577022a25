/*
 * Singleton confirm handler for the session-expired dialog. It clears the shown flag so a later
 * expiry can show the dialog again, then logs out.
 */
package app.login;

import com.lxj.xpopup.interfaces.OnConfirmListener;

public final class LoginExpiredListener implements OnConfirmListener {
    public static final LoginExpiredListener INSTANCE;

    @Override
    public final void onConfirm() {
        AppConfig.expiredDialogShown = false;
        AppConfig.LogoutHelper.logout();
    }

    static {
        LoginExpiredListener listener = new LoginExpiredListener();
        INSTANCE = listener;
    }
}
