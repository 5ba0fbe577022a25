/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * its server side: the accounts that can sign in and the sessions it has
 * issued, so that the app's backend stand-in can tell whose BDUSS a request carries. The launcher
 * and tests choose the account that signs in next, or make sign-in fail.
 */
package com.baidu.sapi2;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PassportServer {
    private static final Map<String, SapiAccount> SESSIONS = new ConcurrentHashMap<>();
    private static String uid = "2000000001";
    private static String username = "demo";
    private static String displayname = "演示用户";
    private static boolean available = true;

    private PassportServer() {
    }

    /** The account that the next sign-in opens a session for. */
    public static void setLoginAccount(String uid, String username, String displayname) {
        PassportServer.uid = uid;
        PassportServer.username = username;
        PassportServer.displayname = displayname;
    }

    /** While false, every sign-in fails as if the passport service could not be reached. */
    public static void setAvailable(boolean available) {
        PassportServer.available = available;
    }

    static SapiAccount signIn() {
        if (!available) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.username = username;
        account.displayname = displayname;
        account.bduss = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(account.bduss, account);
        return account;
    }

    static void endSession(String bduss) {
        if (bduss != null) {
            SESSIONS.remove(bduss);
        }
    }

    /** The account of a live session, or null for an unknown or ended BDUSS. */
    public static SapiAccount accountOf(String bduss) {
        return bduss == null ? null : SESSIONS.get(bduss);
    }
}
