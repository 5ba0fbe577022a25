/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * the session of the signed-in account, kept in the app's preferences, and the
 * global callback that is told of logins and logouts.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.sapi2.callback.GlobalCallback;

public class SapiAccountManager {
    public static final String SESSION_UID = "uid";
    public static final String SESSION_BDUSS = "bduss";
    public static final String SESSION_DISPLAYNAME = "displayname";

    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static GlobalCallback globalCallback;
    private SapiConfiguration configuration;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void registerGlobalCallback(GlobalCallback callback) {
        globalCallback = callback;
    }

    public static GlobalCallback getGlobalCallback() {
        return globalCallback;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiConfiguration getSapiConfiguration() {
        ensureInit();
        return configuration;
    }

    /** Asks the app to initialise the SDK when it is used before init, as the SDK does. */
    void ensureInit() {
        if (configuration == null && globalCallback != null) {
            globalCallback.onNeedInitPassSdk();
        }
    }

    private SharedPreferences prefs() {
        ensureInit();
        if (configuration == null) {
            return null;
        }
        return configuration.context.getSharedPreferences("sapi_account", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    public SapiAccount getSession() {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.contains(SESSION_BDUSS)) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = prefs.getString(SESSION_UID, null);
        account.bduss = prefs.getString(SESSION_BDUSS, null);
        account.displayname = prefs.getString(SESSION_DISPLAYNAME, null);
        account.username = prefs.getString("username", null);
        return account;
    }

    /** One value of the current session by its key ("uid", "bduss", "displayname"), or null. */
    public String getSession(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    void setSession(SapiAccount account) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            throw new IllegalStateException("SapiAccountManager is not initialised");
        }
        prefs.edit().putString(SESSION_UID, account.uid).putString(SESSION_BDUSS, account.bduss)
                .putString(SESSION_DISPLAYNAME, account.displayname).putString("username", account.username)
                .commit();
        if (globalCallback != null) {
            globalCallback.onLoginStatusChange();
        }
    }

    public void logout() {
        SapiAccount old = getSession();
        if (old == null) {
            return;
        }
        PassportServer.endSession(old.bduss);
        prefs().edit().clear().commit();
        if (globalCallback != null) {
            globalCallback.onLogoutSuccess(old);
        }
    }
}
