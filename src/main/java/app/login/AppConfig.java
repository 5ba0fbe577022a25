/*
 * Holds app-wide mutable settings: a base URL, a flag that stops the session-expired dialog from
 * stacking, and a logout routine that clears the cache but keeps the environment.
 */
package app.login;

import com.baidu.sapi2.SapiAccountManager;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;

import app.storage.PrefStore;

import prefs.PrefExtensions;

public final class AppConfig {


    public static String baseUrl = "http://console.example";


    /**
     * ExpiredSessionInterceptor sets this when it shows the dialog, and LoginExpiredListener
     * clears it on confirm.
     */
    public static boolean expiredDialogShown = false;


    public static final class LogoutHelper {
        public static final void logout() {
            SapiAccountManager.getInstance().logout();

            // The environment is read before the clear so it can be put back under "ENV"
            // afterwards.
            String oldEnv = PrefExtensions.getEnv(PrefStore.companion);// Save current ENV

            CacheDoubleStaticUtils.clear();

            CacheDoubleStaticUtils.put("ENV", oldEnv);
        }



    }




}
