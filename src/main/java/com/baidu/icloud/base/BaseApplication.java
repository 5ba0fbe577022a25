/*
 * Builds the app-wide Coil image loader and, in onCreate, does the start-up set-up: it turns on
 * the statistics SDK, installs the default pull-to-refresh header, registers the passport SDK
 * callback and fills the static push and user-provider holders before loading environment config.
 * Coil calls newImageLoader when its shared loader is first needed. The loader's HTTP client is
 * itself built lazily, on the first network fetch.
 */
package com.baidu.icloud.base;

import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;

import app.download.header.HeaderInterceptor;
import app.login.SapiInitCallback;
import app.login.disguise.DisguiseUserProvider;
import app.push.PushConfigurator;
import app.session.LogoutHandler;
import app.session.PushReceiver;
import app.storage.ProviderHolder;
import app.update.check.EnvLoader;

import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.ImageLoaderFactory;
import coil.decode.GifDecoder;
import coil.decode.ImageDecoderDecoder;
import coil.decode.SvgDecoder;

import kotlin.jvm.functions.Function0;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class BaseApplication extends MultiDexApplication implements ImageLoaderFactory {
    @Override
    public ImageLoader newImageLoader() {
        ImageLoader.Builder builder = new ImageLoader.Builder(this);

        // Lets the memory cache use up to a quarter of the memory available to the app, and
        // crossfade fades each loaded image in over its placeholder.
        builder.availableMemoryPercentage(0.25);
        builder.crossfade(true);

        // decoders handed to the component registry; the other three lists stay empty
        ComponentRegistry.Builder registryBuilder = new ComponentRegistry.Builder();
        // From API 28 the platform ImageDecoder path decodes animated GIF, WebP and HEIF. Older
        // devices fall back to the GIF-only decoder, and SVG support is added in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            registryBuilder.add(new ImageDecoderDecoder(this));
        } else {
            registryBuilder.add(new GifDecoder());
        }
        registryBuilder.add(new SvgDecoder(this));

        builder.componentRegistry(registryBuilder.build());

        // client created on first use, caching at most 250 MB under "image_cache" in the files
        // directory
        builder.okHttpClient(new Function0<OkHttpClient>() {
            @Override
            public OkHttpClient invoke() {
                File file = new File(getFilesDir(), "image_cache");
                file.mkdirs();
                // The size is computed as a long, 250 × 1024 × 1024 = 262,144,000 bytes, because
                // Cache takes its maximum in bytes. mkdirs above makes sure the directory exists
                // first.
                Cache cache = new Cache(file, 250L * 1024 * 1024);
                HeaderInterceptor interceptor = new HeaderInterceptor("", "");
                Dispatcher dispatcher = new Dispatcher();
                synchronized (dispatcher) {
                    // OkHttp's default cap is five concurrent requests per host. Raising it to 64
                    // lets many images from one server load in parallel.
                    dispatcher.setMaxRequestsPerHost(64);
                }
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.cache(cache);
                clientBuilder.dispatcher(dispatcher);
                clientBuilder.addInterceptor(interceptor);
                return clientBuilder.build();
            }
        });

        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        StatService.setDebugOn(false);
        StatService.setAuthorizedState(this, true);
        StatService.setOn(this, 16);
        StatService.autoTrace(this, false, false);

        // This is set in Application.onCreate, so the creator is in place before any activity
        // inflates a SmartRefreshLayout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator());

        // The passport SDK asks this callback to initialise it and reports logins and logouts to
        // it; a logout ends in the login screen (LogoutHandler).
        SapiAccountManager.registerGlobalCallback(new SapiInitCallback(new LogoutHandler(), this,
                "YOUR_PASSPORT_TPL", "YOUR_PASSPORT_APP_ID", "YOUR_PASSPORT_SIGN_KEY", false));
        PushConfigurator.pushCallback = new PushReceiver();
        ProviderHolder.provider = new DisguiseUserProvider();
        EnvLoader.loadEnvFromConfig();
    }
}
