/*
 * Ends a session. It logs out of the IM service, stops push delivery, closes every open activity
 * and opens the login screen. The login activity is started last, after the list of activities is
 * finished, so it is not closed along with them.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.pushservice.PushManager;
import com.baidu.icloud.activity.LoginActivity;
import com.baidu.icloud.im.manager.IMManager;
import com.baidu.icloud.im.manager.IMLogoutListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import app.login.callback.LogoutCallback;

import java.util.Iterator;

public final class LogoutHandler implements LogoutCallback {

    @Override
    public void onLogout() {
        IMManager.Companion companion = IMManager.companion;
        // Logout completion is reported to a fresh listener, and the flow continues without
        // waiting for it.
        BIMManager.logout(new IMLogoutListener());
        PushManager.stopWork(Utils.getApp());
        Iterable<Activity> activities = ActivityUtils.getActivityList();
        Iterator<Activity> iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
            // Passing 0 for both animations makes each activity vanish without a transition.
            activity.overridePendingTransition(0, 0);
        }

        Application application = Utils.getApp();
        Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
        // Required because the start comes from the application context rather than an activity;
        // Android rejects such starts without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
