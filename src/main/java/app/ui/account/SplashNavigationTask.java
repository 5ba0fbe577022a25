/*
 * Leaves the splash screen. If the account manager reports a logged-in user it opens MainActivity,
 * otherwise LoginActivity, and then it finishes the splash activity.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;

import com.baidu.icloud.activity.LoginActivity;
import com.baidu.icloud.activity.MainActivity;
import com.baidu.icloud.activity.SplashActivity;
import com.baidu.sapi2.SapiAccountManager;

public final class SplashNavigationTask implements Runnable {
    public final SplashActivity activity;

    public SplashNavigationTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        activity.startActivity(SapiAccountManager.getInstance().isLogin() ? new Intent(activity, MainActivity.class)
                : new Intent(activity, LoginActivity.class));
        // Finishing the splash activity keeps back navigation from returning to it.
        activity.finish();
    }
}
