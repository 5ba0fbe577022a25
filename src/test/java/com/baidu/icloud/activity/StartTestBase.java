/*
 * Shared setup for the start tests: each test gets a fresh backend server with both URL settings
 * pointed at it, passport available, an empty cache and reset IM state. Listeners and activity
 * lists held in static fields survive between test applications, so they are cleared by reflection
 * before and after each test. idle() and idleUntil() drive the main looper, and signIn() uses them
 * to log in through the real login screen and return the intent it starts.
 */
package com.baidu.icloud.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.imsdk.ImServer;
import com.baidu.icloud.R;
import com.baidu.sapi2.PassportServer;
import com.baidu.sapi2.SapiAccountManager;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.HttpManager;
import app.web.ApiUrls;
import backend.BackendServer;

/** The start tests' world: the backend stand-in, a fresh passport SDK, the app's helpers for waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartTestBase {
    /**
     * Started fresh in setUp() and stopped in tearDown(), once per test.
     */
    BackendServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ImServer.reset();
        server = BackendServer.start();
        HttpManager.baseUrl = server.baseUrl();
        ApiUrls.baseUrl = server.baseUrl();
        // Reset on every test because the failed-login test switches passport off.
        PassportServer.setAvailable(true);
        Utils.init(app);
        // Clearing the cache drops any stored session token and ENV choice left by an earlier
        // test.
        CacheDoubleStaticUtils.clear();
        // statics outlive a test's application: drop the app-status listeners (IM's foreground
        // hook) that earlier tests' applications registered
        utilsLifecycle("mStatusListeners").clear();
        // the passport SDK of an earlier test's application is set up again by this one's
        SapiAccountManager.getInstance().init(null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // and this test's activities are not taken for a later test's top activity
        utilsLifecycle("mActivityList").clear();
    }

    /** A list kept by utilcode's activity-lifecycle tracker. */
    private static List<?> utilsLifecycle(String name) throws Exception {
        // Reaches the tracker's singleton INSTANCE and then the named private list field on it,
        // both by reflection.
        Field instance = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field list = instance.getType().getDeclaredField(name);
        list.setAccessible(true);
        return (List<?>) list.get(instance.get(null));
    }

    static void idle() {
        // Runs only the tasks that are already due. It does not move the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive on it). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, without throwing, so a timeout
        // shows up as a failing assertion in the caller.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the final answer posted, even when the condition was already
        // true before the loop.
        idle();
    }

    /** Signs in through the login screen; the screen it opens next. */
    static Intent signIn() throws InterruptedException {
        // Ticks the agreement and taps login, as a user does. The intent is peeked while waiting
        // and then taken, so the caller gets it once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.view_protocol).performClick();
        login.findViewById(R.id.tv_login).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

}
