package com.baidu.icloud.im;

import android.app.Application;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.WebLoginDTO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.chat.audio.UserCache;
import app.download.HttpManager;
import app.login.SapiInitCallback;
import app.login.WebAuthResultListener;
import app.login.callback.LoginResultCallback;
import app.storage.PrefStore;
import app.web.ApiUrls;
import backend.BackendServer;

/** The IM tests' world: the backend and IM stand-ins, "demo" (2000000001) signed in, empty caches. */
public final class ImTestEnv {
    public static final String ME = "2000000001";
    public static BackendServer backend;

    public static void start(boolean imLogin) throws Exception {
        ImServer.reset();
        backend = BackendServer.start();
        HttpManager.baseUrl = backend.baseUrl();
        ApiUrls.baseUrl = backend.baseUrl();
        PrefStore.companion.putString("USER_INFO_LIST", "");
        PrefStore.companion.putString("SESSION_GROUP_LIST" + null, "");
        UserCache.cacheByUid = null;
        UserCache.cacheByUserName = null;
        Application app = RuntimeEnvironment.getApplication();
        SapiAccountManager.registerGlobalCallback(new SapiInitCallback(() -> { }, app, "tpl", "1", "key", false));
        PassportSDK.getInstance().startLogin(app, new WebAuthResultListener(new LoginResultCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
            }
        }), new WebLoginDTO());
        ShadowLooper.idleMainLooper();
        if (imLogin) {
            BIMManager.init(app, 22132994L, 0, "cuid");
            BIMManager.login(ME, SapiAccountManager.getInstance().getSession("bduss"), 1, "", "", new com.baidu.icloud.im.manager.IMManager$Companion$loginIM$1());
            idle();
        }
    }

    public static void stop() {
        backend.stop();
    }

    /** Runs the main looper until the backend's answers (on OkHttp threads) have been delivered. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
