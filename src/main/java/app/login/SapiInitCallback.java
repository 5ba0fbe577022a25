/*
 * Global SAPI callback that carries product-line credentials and a logout hook. When the SDK asks
 * for initialisation, it builds a configuration from tpl, appId, appSignKey and the debug flag,
 * with face login turned off, and starts the account manager with it. On a login status change it
 * shows a toast with the new username if someone is logged in. After a successful logout it runs
 * the supplied callback.
 */
package app.login;

import android.content.Context;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.utils.Log;

import app.login.callback.LogoutCallback;

public final class SapiInitCallback extends GlobalCallback {

    /**
     * Called once for each successful logout, after the base handler has run.
     */
    public final LogoutCallback logoutCallback;

    public final Context context;

    public final String tpl;

    public final String appId;

    public final String appSignKey;

    public final boolean debug;

    /**
     * Stores its values only; the SDK reads them later, in onNeedInitPassSdk.
     */
    public SapiInitCallback(LogoutCallback logoutCallback, Context context, String tpl, String appId, String appSignKey, boolean debug) {
        this.logoutCallback = logoutCallback;
        this.context = context;
        this.tpl = tpl;
        this.appId = appId;
        this.appSignKey = appSignKey;
        this.debug = debug;
    }

    @Override
    public void onLoginStatusChange() {
        Log.e("SAPI", "login status change");
        // The toast appears only while logged in; a change to logged out is only logged.
        if (SapiAccountManager.getInstance().isLogin()) {
            Toast.makeText(context,  "帐号已切换" + SapiAccountManager.getInstance().getSession().username, Toast.LENGTH_LONG).show();
            Log.e("SAPI", "login status change bduss", SapiAccountManager.getInstance().getSession().username);
        }

    }

    @Override
    public void onNeedInitPassSdk() {
        SapiConfiguration sapiConfiguration = new SapiConfiguration.Builder(context)
                .setProductLineInfo(tpl, appId, appSignKey).debug(debug) // 日志开关
                .setSupportFaceLogin(false)
                .build();
        SapiAccountManager.getInstance().init(sapiConfiguration);
    }

    @Override
    public void onLogoutSuccess(SapiAccount oldAccount) {
        // The base logout handling runs before the app's callback is notified.
        super.onLogoutSuccess(oldAccount);
        Log.e("SAPI", "logout out success");
        logoutCallback.onLogout();
    }

}
