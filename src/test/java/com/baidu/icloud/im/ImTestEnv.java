/*
 * Builds the shared world for the IM tests. start resets ImServer, starts a backend and points
 * both HTTP base URLs at it. It also empties the cached users, groups and chat counters, signs in
 * through the passport and can optionally log the IM in. Tests call idle after every action; it
 * drives the main looper until no HTTP call is in flight. stop must follow each start, since it
 * shuts down the backend that start stored.
 */
package com.baidu.icloud.im;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.im.manager.IMLoginListener;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.WebLoginDTO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import app.chat.audio.UserCache;
import app.download.HttpManager;
import app.login.SapiInitCallback;
import app.login.WebAuthResultListener;
import app.login.callback.LoginResultCallback;
import app.storage.PrefStore;
import app.web.ApiUrls;
import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The IM tests' world: the backend and IM stand-ins, "demo" (2000000001) signed in, empty caches. */
public final class ImTestEnv {
    /**
     * The signed-in user's uid, used by the tests as group owner, message recipient and expected
     * login uid.
     */
    public static final String ME = "2000000001";
    public static BackendServer backend;

    public static void start(boolean imLogin) throws Exception {
        ImServer.reset();
        backend = BackendServer.start();
        HttpManager.baseUrl = backend.baseUrl();
        ApiUrls.baseUrl = backend.baseUrl();
        // The concatenation yields the key "SESSION_GROUP_LISTnull", and that is the key this line
        // empties.
        PrefStore.companion.putString("USER_INFO_LIST", "");
        PrefStore.companion.putString("SESSION_GROUP_LIST" + null, "");
        // Nulling both maps keeps user names from an earlier test out of lookups.
        UserCache.cacheByUid = null;
        UserCache.cacheByUserName = null;
        // ChatManager's listeners and counters are static, so they are cleared to keep unread
        // counts from leaking between tests.
        ChatManager.countListeners.clear();
        ChatManager.unreadCount = 0;
        ChatManager.shownMsgIds.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in comes first because the IM login below uses the passport session's bduss.
        signIn(app);
        if (imLogin) {
            BIMManager.init(app, 22132994L, 0, "cuid");
            BIMManager.login(ME, SapiAccountManager.getInstance().getSession("bduss"), 1, "", "",
                    new IMLoginListener());
            // Waits for the login to complete so tests start already logged in.
            idle();
        }
    }

    /** Signs in through the passport stand-in as the login screen does (backend login info stored). */
    public static void signIn(Application app) {
        // The init callback is given a runnable that does nothing.
        SapiAccountManager.registerGlobalCallback(new SapiInitCallback(() -> { }, app, "tpl", "1", "key", false));
        PassportSDK.getInstance().startLogin(app, new WebAuthResultListener(new LoginResultCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
            }
        }), new WebLoginDTO());
        // Runs the posted sign-in result, so the session is in place when this method returns.
        ShadowLooper.idleMainLooper();
    }

    public static void stop() {
        backend.stop();
    }

    /** Runs the main looper until no call to the backend is under way and nothing is left to run. */
    public static void idle() throws Exception {
        // Reads HttpManager's private static map of Retrofit clients by reflection, to reach every
        // OkHttp dispatcher in use.
        Field field = HttpManager.class.getDeclaredField("retrofits");
        field.setAccessible(true);
        // Stops after three quiet passes in a row or after 500 passes. A single quiet pass is not
        // enough, because a finished call's callback running on the looper can start another call.
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            ShadowLooper.idleMainLooper();
            int busy = 0;
            for (Retrofit retrofit : ((Map<String, Retrofit>) field.get(null)).values()) {
                // Assumes every client's call factory is an OkHttpClient.
                Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
                busy += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
            }
            quiet = busy == 0 ? quiet + 1 : 0;
            // The sleep gives calls on OkHttp's threads time to progress between passes.
            Thread.sleep(10);
        }
        // One last idle runs whatever the final quiet pass left posted.
        ShadowLooper.idleMainLooper();
    }

    /** Idles until done holds (lists diff their new rows off the main thread), for at most 5 s. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Idles at most 100 times. If done never holds, it returns without failing and leaves the
        // assertion to the caller.
        for (int i = 0; i < 100 && !done.call(); i++) {
            idle();
        }
    }

    /** The text of the latest toast (plain or utilcode's, with its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Plain toasts have no custom view, so their text comes from ShadowToast; utilcode's
        // toasts carry a view whose android.R.id.message field holds the text.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
