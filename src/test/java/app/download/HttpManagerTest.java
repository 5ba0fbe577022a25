/*
 * Robolectric tests of HttpManager against a local JDK HttpServer on 127.0.0.1. The /echo handler
 * records the Cookie-Cipher and Cookie headers into fields and answers with fixed JSON. One test
 * checks service caching, Gson parsing and 15-second timeouts; the other checks which headers a
 * signed-in request carries.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.download.marker.Marker;
import app.storage.PrefStore;

import com.baidu.icloud.im.ImTestEnv;
import com.baidu.sapi2.SapiAccountManager;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    public interface EchoService extends Marker {
        @GET("echo")
        Call<Echo> echo();
    }

    public static class Echo {
        String name;
    }

    private HttpServer server;
    private String base;
    private String cipher;
    private String cookie;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, which is then read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            cipher = exchange.getRequestHeaders().getFirst("Cookie-Cipher");
            cookie = exchange.getRequestHeaders().getFirst("Cookie");
            byte[] body = "{\"name\":\"echo\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given here must match the body bytes written next. close then ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void servicesAreCachedPerBaseUrlAndUseGsonWith15sTimeouts() throws Exception {
        EchoService service = HttpManager.INSTANCE.getService(base, EchoService.class);
        // The same base URL and class return the same instance, while a different base gets a new
        // one, so the cache is keyed by URL.
        assertSame(service, HttpManager.INSTANCE.getService(base, EchoService.class));
        assertNotSame(service, HttpManager.INSTANCE.getService(base + "v2/", EchoService.class));
        // Sets the static default base, so the one-argument getService resolves to the instance
        // already cached for it.
        HttpManager.baseUrl = base;
        assertSame(service, HttpManager.INSTANCE.getService(EchoService.class));

        assertEquals("echo", service.echo().execute().body().name);

        // retrofits is private, so reflection reads the per-URL cache to reach the OkHttpClient
        // behind the service.
        Field field = HttpManager.class.getDeclaredField("retrofits");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) ((Map<String, Retrofit>) field.get(null)).get(base).callFactory();
        assertEquals(15_000, client.connectTimeoutMillis());
        assertEquals(15_000, client.readTimeoutMillis());
        assertEquals(15_000, client.writeTimeoutMillis());
    }

    @Test
    public void requestsCarryTheLoginCipherAndTheStoredEnv() throws Exception {
        // Signing in comes before the request, so SapiAccountManager has the SESSION_BDUSS value
        // that the Cookie-Cipher header is compared against.
        ImTestEnv.signIn(RuntimeEnvironment.getApplication());
        PrefStore.companion.putString("ENV", "qa");

        HttpManager.INSTANCE.getService(base, EchoService.class).echo().execute();

        String bduss = SapiAccountManager.getInstance().getSession(SapiAccountManager.SESSION_BDUSS);
        assertNotNull(bduss);
        assertEquals(bduss, cipher);
        // The exact match means a request with the stored env carries no other cookie.
        assertEquals("Icloud-Env=qa", cookie);
    }
}
