/*
 * Switches the app between server environments: applyEnv caches the environment name and writes
 * the environment's URLs and platform id into static fields of HttpManager, ApiUrls, AppConfig and
 * IMManager, while loadEnvFromConfig picks the QA or online config from the stored preference.
 */
package app.update.check;

import com.baidu.icloud.im.manager.IMManager;

import app.env.EnvConfig;
import app.env.impl.OnlineEnvConfig;
import app.env.impl.QaEnvConfig;
import app.storage.PrefStore;
import app.download.HttpManager;
import app.login.AppConfig;
import app.web.ApiUrls;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;

import prefs.PrefExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class EnvLoader {
    /**
     * Each getter result is null-checked; a null name throws before anything is written, but a
     * null URL throws partway, leaving earlier fields already holding the new values.
     */
    public static final void applyEnv(EnvConfig env) {
        Intrinsics.checkNotNullParameter(env, "env");
        String envName = env.getEnvName();
        Intrinsics.checkNotNullParameter(envName, "env");
        Intrinsics.checkNotNullParameter(envName, "value");
        // store the environment name in the memory and disk caches
        CacheMemoryUtils.getInstance().put("ENV", envName, -1);
        // A save time of -1 keeps the entry with no expiry.
        CacheDiskUtils.getInstance().put("ENV", envName, -1);
        String cloudUrl = env.getIcloudUrl();
        Intrinsics.checkNotNullParameter(cloudUrl, "<set-?>");
        HttpManager.baseUrl = cloudUrl;
        String fecsUrl = env.getFecsUrl();
        Intrinsics.checkNotNullParameter(fecsUrl, "<set-?>");
        ApiUrls.baseUrl = fecsUrl;
        String consoleUrl = env.getConsoleUrl();
        Intrinsics.checkNotNullParameter(consoleUrl, "<set-?>");
        AppConfig.baseUrl = consoleUrl;
        IMManager.env = env.getPlatformId();
    }

    public static final void loadEnvFromConfig() {
        // Only the exact string qa selects QaEnvConfig; null or any other value falls back to
        // OnlineEnvConfig.
        applyEnv("qa".equals(PrefExtensions.getEnv(PrefStore.companion)) ? new QaEnvConfig() : new OnlineEnvConfig());
    }
}
