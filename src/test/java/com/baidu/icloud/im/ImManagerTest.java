/*
 * Checks three things about IMManager. Its init logs the IM in with the passport session once its
 * asynchronous set-up runs, and it registers the audio actions. The foreground callback logs in
 * again, but only while the app's passport session is signed in. setUp signs in without the IM
 * login, so init has to do that part itself.
 */
package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.icloud.im.manager.IMActivityCallback;
import com.baidu.icloud.im.manager.IMManager;
import com.baidu.icloud.im.manager.IMLogoutListener;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.audio.AudioActionRegistry;

/** IM-1 set-up at home, IM-2 login once connected, IM-3 back in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(false);
        // initialized is a static flag, so clearing it lets init run its set-up again in each
        // test.
        IMManager.initialized = false;
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    @Test
    public void initConnectsAndLogsInWithThePassportSessionAndAgainInTheForeground() throws Exception {
        IMManager.companion.init(app);
        // Login is not immediate: right after init no uid is logged in, and only after idling is
        // it ME.
        assertNull(BIMManager.getLoginUid());
        ImTestEnv.idle();
        assertEquals(ImTestEnv.ME, BIMManager.getLoginUid());
        assertTrue(AudioActionRegistry.actions.keySet().containsAll(java.util.Arrays.asList("POST", "JUMPURL")));

        // Logs the IM out so the foreground callback has a login to redo.
        BIMManager.logout(new IMLogoutListener());
        ImTestEnv.idle();
        assertNull(BIMManager.getLoginUid());
        // A null activity is enough for onForeground in this flow.
        new IMActivityCallback(app).onForeground(null);
        ImTestEnv.idle();
        assertEquals(ImTestEnv.ME, BIMManager.getLoginUid());

        // Signed out of the app (LOGIN-7): coming back to the foreground must not log in, nor fail.
        BIMManager.logout(new IMLogoutListener());
        // Signing out of the passport as well leaves no session, so the foreground callback must
        // skip the login and the uid stays null without an error.
        SapiAccountManager.getInstance().logout();
        new IMActivityCallback(app).onForeground(null);
        ImTestEnv.idle();
        assertNull(BIMManager.getLoginUid());
    }
}
