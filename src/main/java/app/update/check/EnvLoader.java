package app.update.check;

import com.baidu.icloud.im.manager.IMManager;

import app.env.EnvConfig;
import app.env.impl.OnlineEnvConfig;
import app.env.impl.QaEnvConfig;
import app.cloud.core.config.storage.StoreHolder;
import app.download.HttpManager;
import app.login.AppConfig;
import app.web.ApiUrls;

import app.display.c0;
import app.display.d;
import app.display.g;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Objects;

import n.a.a.b.g.j;

import q.u.b.e_2;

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
        g cache = e.d.a.a.b.i();
        cache.a.b("ENV", envName, -1);
        d diskCache = cache.b;
        Objects.requireNonNull(diskCache);
        String charsetName = "";
        byte[] bytes;
        try {
            bytes = envName.getBytes(c0.e("") || !Charset.isSupported("") ? "UTF-8" : charsetName);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            // If the charset name is rejected, the platform default charset is used instead.
            bytes = envName.getBytes();
        }
        diskCache.c("st_ENV", bytes, -1);
        HttpManager httpManager = HttpManager.instance;
        String cloudUrl = env.getCloudUrl();
        e_2.e(cloudUrl, "<set-?>");
        // These are static fields, so the new values apply to the whole process.
        HttpManager.baseUrl = cloudUrl;
        ApiUrls.Companion apiUrls = ApiUrls.companion;
        String fecsUrl = env.getFecsUrl();
        e_2.e(fecsUrl, "<set-?>");
        ApiUrls.baseUrl = fecsUrl;
        String consoleUrl = env.getConsoleUrl();
        e_2.e(consoleUrl, "<set-?>");
        AppConfig.baseUrl = consoleUrl;
        IMManager.Companion companion = IMManager.companion;
        IMManager.env = env.getPlatformId();
    }

    public static final void loadEnvFromConfig() {
        // Any stored value other than "qa", including none, selects OnlineEnvConfig.
        applyEnv(e_2.a(j.j(StoreHolder.storeMMKV), "qa") ? new QaEnvConfig() : new OnlineEnvConfig());
    }
}
