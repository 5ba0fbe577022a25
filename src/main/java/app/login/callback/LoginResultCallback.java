/*
 * Reports the outcome of a login attempt, with no payload.
 */
package app.login.callback;

public interface LoginResultCallback {
   void onFailure();

   void onSuccess();
}
