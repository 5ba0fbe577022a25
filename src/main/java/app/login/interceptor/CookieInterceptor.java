/*
 * OkHttp interceptor that rebuilds each outgoing request with two headers. Cookie-Cipher comes
 * from the web bridge's cookie provider, and Cookie carries the current environment as Icloud-Env.
 */
package app.login.interceptor;

import app.storage.PrefStore;
import app.web.WebBridgeRegistry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // Add cipher
        String cipher = WebBridgeRegistry.BridgeFacade.getCookieProvider().getCipher();
        // addHeader appends, so any header of the same name already on the request is kept next to
        // this one.
        builder.addHeader("Cookie-Cipher", cipher);

        // Apply cookie
        builder.addHeader("Cookie", "Icloud-Env=" + prefs.PrefExtensions.getEnv(PrefStore.companion));

        return chain.proceed(builder.build());
    }
}
