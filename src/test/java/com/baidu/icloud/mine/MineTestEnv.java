/*
 * Shared setup for the mine tests. start clears static caches and popup state, resets ImServer,
 * boots BackendServer and points both HttpManager and ApiUrls at it, makes OkDownload usable and
 * signs in through ImTestEnv. backend and home are static so that tests reach the running server
 * and the current MainActivity controller, and start must run before openMineTab.
 */
package com.baidu.icloud.mine;

import android.app.Application;

import com.baidu.android.imsdk.ImServer;
import com.baidu.icloud.activity.MainActivity;
import com.baidu.icloud.http.bean.overview.CurrentAccountBalance;
import com.baidu.icloud.im.ImTestEnv;
import com.baidu.icloud.mine.fragment.MineTabFragment;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;

import app.display.DownloadPaths;
import app.download.HttpManager;
import app.storage.PrefStore;
import app.update.check.SessionHelper;
import app.web.ApiUrls;
import backend.BackendServer;

/** The mine tests' world: the backend stand-in, "demo" signed in, empty store, OkDownload hosted. */
final class MineTestEnv {
    static BackendServer backend;
    static ActivityController<MainActivity> home;

    static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        CacheDoubleStaticUtils.clear();
        // Cleared so a popup left by an earlier test is not taken for a new one.
        SessionHelper.updatePopup = null;
        ImServer.reset();
        backend = BackendServer.start();
        HttpManager.baseUrl = backend.baseUrl();
        ApiUrls.baseUrl = backend.baseUrl();
        // What the device gives OkDownload: its provider's context and free space to download into.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Registers free space for the download directory so OkDownload has room to write into.
        ShadowStatFs.registerStats(DownloadPaths.downloadDir(), 100000, 100000, 100000);
        ImTestEnv.signIn(app);
    }

    /** Opens home and taps its mine tab, once the overview tab has stored what it loaded. */
    static MineTabFragment openMineTab(boolean hasAccount) throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Idles at least twice; with hasAccount it keeps idling until the balance has been stored,
        // for up to 20 rounds, about 6 s of real time.
        for (int i = 0; i < 20 && (i < 2 || hasAccount && PrefStore.companion.getParcelable(
                "CurrentAccountBalance", CurrentAccountBalance.CREATOR) == null); i++) {
            idle();
        }
        // Tab index 4 and fragment index 4 are both the mine tab, and the two indexes must stay in
        // step.
        home.get().getTabLayout().getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        return (MineTabFragment) home.get().getFragments().get(4);
    }

    /** The text of the latest toast (AndroidUtilCode's toasts carry it in their own view). */
    static String toast() {
        ShadowLooper.idleMainLooper();
        return ImTestEnv.toast();
    }

    /** Runs the main looper until the backend's answers have been delivered. */
    static void idle() throws InterruptedException {
        // Each of the 12 rounds advances the main looper 20 ms and then sleeps 25 ms, so backend
        // threads can answer and post their callbacks; the final idle runs whatever they posted.
        for (int i = 0; i < 12; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
