package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.pushservice.PushManager;
import com.baidu.icloud.activity.LoginActivity;
import com.baidu.icloud.im.manager.IMManager;
import com.baidu.icloud.im.manager.IMManager$Companion$logout$1;

import app.display.c0;

import app.login.callback.LogoutCallback;

import java.util.Iterator;

public final class LogoutHandler implements LogoutCallback {

    @Override
    public void onLogout() {
        IMManager.Companion companion = IMManager.companion;
        BIMManager.logout(new IMManager$Companion$logout$1());
        PushManager.stopWork(e.d.a.a.b.f());
        Iterable<Activity> activities = c0.a();
        Iterator<Activity> iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }

        Application application = e.d.a.a.b.f();
        Intent intent = new Intent(e.d.a.a.b.f(), LoginActivity.class);
        intent.addFlags(268435456);
        application.startActivity(intent);
    }
}
