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

import java.util.Objects;

import n.a.a.b.g.j;

import app.display.e_2;

/**
 * Switches the app to one environment by setting every base URL from a single EnvConfig.
 */
public final class EnvLoader {
    /**
     * Order: the name is cached first under "ENV" and "st_ENV", then the cloud, API and console
     * base URLs and the IM platform id are set.
     */
    public static final void applyEnv(EnvConfig env) {
        e_2.e(env, "env");
        String envName = env.getEnvName();
        e_2.e(envName, "env");
        e_2.e("ENV", "key");
        e_2.e(envName, "value");
        // store the environment name in the memory and disk caches
        CacheMemoryUtils.getInstance().put("ENV", envName, -1);
        CacheDiskUtils diskCache = CacheDiskUtils.getInstance();
        Objects.requireNonNull(diskCache);
        diskCache.put("ENV", envName, -1);
        HttpManager httpManager = HttpManager.INSTANCE;
        ApiUrls.Companion apiUrls = ApiUrls.companion;
        String cloudUrl = env.getIcloudUrl();
        e_2.e(cloudUrl, "<set-?>");
        // These are static fields, so the new values apply to the whole process.
        HttpManager.baseUrl = cloudUrl;
        String fecsUrl = env.getFecsUrl();
        e_2.e(fecsUrl, "<set-?>");
        ApiUrls.baseUrl = fecsUrl;
        String consoleUrl = env.getConsoleUrl();
        e_2.e(consoleUrl, "<set-?>");
        AppConfig.baseUrl = consoleUrl;
        IMManager.Companion companion = IMManager.companion;
        IMManager.env = env.getPlatformId();
    }

    /** applyEnv under the name EnvSwitchCallback calls. */
    public static void apply(EnvConfig env) {
        applyEnv(env);
    }

    public static final void loadEnvFromConfig() {
        // Any stored value other than "qa", including none, selects OnlineEnvConfig.
        applyEnv(e_2.a(j.j(PrefStore.companion), "qa") ? new QaEnvConfig() : new OnlineEnvConfig());
    }
}
