/*
 * Sets up and tears down a per-test backend server, then drives the app's screens against it for
 * the overview tests. Before each test, start() clears the shared cache, resets the IM server,
 * starts a fresh BackendServer and points both static base URLs at it; stop() shuts the server
 * down and puts the passport account back. A test then calls either home() (the real login flow
 * into MainActivity) or host() (one fragment in a bare activity). Both set controller, which
 * clicked() needs for reading the activity a click started, so one of them must come first.
 */
package com.baidu.icloud.overview;

import static org.robolectric.Shadows.shadowOf;
import static com.baidu.icloud.im.ImTestEnv.toast;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baidu.android.imsdk.ImServer;
import com.baidu.icloud.R;
import com.baidu.icloud.activity.LoginActivity;
import com.baidu.icloud.activity.MainActivity;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;
import com.baidu.sapi2.PassportServer;
import com.baidu.sapi2.SapiAccountManager;
import com.blankj.utilcode.util.CacheDoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.download.HttpManager;
import app.web.ApiUrls;
import backend.BackendServer;

/** Backend stand-in, host activity and the helpers of the overview tests. */
public abstract class OverviewTestBase {
    BackendServer server;
    /**
     * Set only by home() or host(); clicked() dereferences it, so calling clicked() before either
     * throws a NullPointerException.
     */
    ActivityController<? extends AppCompatActivity> controller;

    @Before
    public void start() throws Exception {
        // Clears the singleton cache so values written in an earlier test cannot leak into this
        // one.
        CacheDoubleUtils.getInstance().clear();
        ImServer.reset();
        // The server starts before the two base URLs are assigned because they take its address;
        // both are static, so each test's new server overwrites the previous one.
        server = BackendServer.start();
        HttpManager.baseUrl = server.baseUrl();
        ApiUrls.baseUrl = server.baseUrl();
        // the passport SDK of an earlier test's application is set up again by this one's
        SapiAccountManager.getInstance().init(null);
    }

    @After
    public void stop() {
        server.stop();
        // Resets the passport account, so a test that never calls home() does not inherit the
        // account an earlier home() set.
        PassportServer.setLoginAccount("2000000001", "demo", "演示用户");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times, each round advancing the main looper 20 ms and sleeping 10 ms
        // of real time so background HTTP threads can progress; that is about 6 s of looper time.
        // It returns quietly on timeout, and the caller's assertions catch it.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Signs in through the login screen as the user, then opens home on its first tab, the overview. */
    OverviewTabFragment home(String uid, String username, Runnable beforeHome) throws InterruptedException {
        PassportServer.setLoginAccount(uid, username, username);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.view_protocol).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // Login finishes asynchronously against the server, so the test waits until an activity
        // start is recorded; peek leaves the intent in place for the following read.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Runs after login succeeded but before MainActivity exists, so changes it makes are seen
        // by home's first load.
        beforeHome.run();
        // MainActivity is built from the exact intent login started, keeping its extras;
        // getNextStartedActivity also consumes it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity());
        controller = home.setup();
        return (OverviewTabFragment) home.get().getFragments().get(0);
    }

    <F extends Fragment> F host(F fragment) {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Describes what the click did. A started activity's "url" extra is returned with the server
     * prefix stripped (baseUrl + "/mobile/order" gives "/mobile/order"). An activity without one
     * gives its short class name, a space and the "title" extra. No started activity gives the
     * toast text.
     */
    String clicked(View root, int id) {
        // Clears earlier toasts so only this click's toast can be returned.
        ShadowToast.reset();
        root.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before anything is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next != null) {
            return next.getStringExtra("url") != null ? next.getStringExtra("url").replace(server.baseUrl(), "")
                    : next.getComponent().getShortClassName() + " " + next.getStringExtra("title");
        }
        return toast();
    }
}
