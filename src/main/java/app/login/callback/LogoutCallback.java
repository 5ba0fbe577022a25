/*
 * Run by SapiInitCallback after a SAPI logout succeeds.
 */
package app.login.callback;

public interface LogoutCallback {
    void onLogout();
}
