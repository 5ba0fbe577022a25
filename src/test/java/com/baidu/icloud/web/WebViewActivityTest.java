/*
 * Robolectric tests of WebViewActivity. Each test first has `host` start the page, through a
 * LinkSpan click, a plain intent or WebBridgeRegistry.companion.open; openStarted() then builds
 * the activity from that very intent. The tests call the activity's webViewClient and chromeClient
 * directly, because the shadow WebView loads nothing. They read the outcome from ShadowWebView:
 * the last URL loaded, the last script evaluated and the goBack count. WebBridgeRegistry's maps
 * are static and shared by every test, so the keys the tests add are removed after each one.
 */
package com.baidu.icloud.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.http.SslError;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import app.web.BridgeHandler;
import app.web.WebBridgeRegistry;
import app.web.span.LinkSpan;
import app.webbridge.js.BridgeMessage;

import com.baidu.icloud.R;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screen a caller opens the page from. */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Both fields are set by openStarted(); until it runs they are null, so navigate() and the
     * client calls need it first.
     */
    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void authorizeStats() {
        // Each test starts with statistics authorized for the application, the state under which
        // the StatService record assertions below are made.
        StatService.setAuthorizedState(app, true);
    }

    @After
    public void clearRegistry() {
        // The registries are static and outlive the test. Only the keys these tests add are
        // removed, so other registrations stay.
        WebBridgeRegistry.jsHandlers.remove("echo");
        WebBridgeRegistry.handlers.remove("k1");
        WebBridgeRegistry.handlers.remove("k2");
    }

    private ShadowWebView openStarted() {
        // Takes, and consumes, the intent the launcher asked host to start, so the activity runs
        // with exactly the extras the launcher set.
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView the activity loads into, reached through its AgentWeb, so shadow assertions
        // see the activity's real loads.
        webView = activity.getAgentWeb().getWebCreator().getWebView();
        return shadowOf(webView);
    }

    private boolean navigate(String url) {
        // Goes straight to the activity's client. True means the client consumed the URL; false
        // means the WebView would load it.
        return activity.webViewClient.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void chatLinkOpensThePageWithoutTitleAndBindsMobstat() {
        // The span is given a TextView of host, so the activity it starts is recorded on host; the
        // clicked view argument is passed as null.
        new LinkSpan(new URLSpan("https://portal.example/mobile/order"), new TextView(host)).onClick(null);
        ShadowWebView shadow = openStarted();

        assertEquals("https://portal.example/mobile/order", shadow.getLastLoadedUrl());
        // The link did not ask for a title, so the title bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_title).getVisibility());
        assertTrue(StatService.getRecords().contains("bindJSInterface:" + webView));
    }

    @Test
    public void agreementPageShowsTheDocumentTitle() throws Exception {
        String url = "file:///android_asset/\u4e91\u4e0a\u767e\u5ea6\u670d\u52a1\u534f\u8bae";
        host.startActivity(new Intent(host, WebViewActivity.class).putExtra("url", url).putExtra("showTitle", true));
        ShadowWebView shadow = openStarted();
        // The shadow WebView renders nothing and fires no callbacks, so the page title is
        // delivered by hand.
        activity.chromeClient.onReceivedTitle(webView, "Agreement");

        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(Arrays.asList(app.getAssets().list("")).contains(url.substring("file:///android_asset/".length())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_title).getVisibility());
        assertEquals("Agreement", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
    }

    @Test
    public void backStepsThroughHistoryThenTellsThePageAndCloses() {
        WebBridgeRegistry.companion.open(host, "https://portal.example/mobile/ticket", false);
        ShadowWebView shadow = openStarted();
        // Reports the bridge as loaded first, so the message sent on back is evaluated at once
        // instead of being queued.
        navigate("wvjbscheme://__BRIDGE_LOADED__");
        shadow.setCanGoBack(true);
        back();
        // With history available, back steps the WebView back once and leaves the activity open.
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        back();
        // With no history left, back first tells the page scrollToClient, then finishes. The JSON
        // sits escaped inside a single-quoted JavaScript string.
        assertEquals("WebViewJavascriptBridge.handleMessageFromJava('{\\\"handlerName\\\":\\\"scrollToClient\\\"}');",
                shadow.getLastEvaluatedJavascript());
        assertTrue(activity.isFinishing());
        // Robolectric's onBackPressed finishes without calling finish(): the title arrow's does.
        activity.findViewById(R.id.iv_title_back).performClick();
        assertTrue(shadow.wasClearCacheCalled());
    }

    private void back() {
        // Both halves are needed: Activity starts tracking back on key down and acts on it only on
        // the matching key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void sslErrorCancelsTheLoad() {
        WebBridgeRegistry.companion.open(host, "https://portal.example/mobile/balance", false);
        openStarted();
        boolean[] cancelled = new boolean[1];
        // A one-element array is used because the anonymous class can only capture effectively
        // final locals.
        activity.webViewClient.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://portal.example/"));
        // The activity cancels the load on an SSL error instead of proceeding.
        assertTrue(cancelled[0]);
    }

    @Test
    public void bmtjUrlGoesToMobstatInsteadOfThePage() {
        WebBridgeRegistry.companion.open(host, "https://portal.example/mobile/monitor", false);
        openStarted();

        // A bmtj: URL is consumed and recorded as "h5:" plus the URL. An ordinary https URL on the
        // next line is not consumed and loads normally.
        assertTrue(navigate("bmtj:pv?page=monitor"));
        assertTrue(StatService.getRecords().contains("h5:bmtj:pv?page=monitor"));
        assertFalse(navigate("https://portal.example/mobile/order"));
    }

    @Test
    public void firstMatchingInterceptorDecidesAndSpentOnesAreDropped() {
        List<String> calls = new ArrayList<>();
        // k1 answers false and k2 answers true; each becomes unavailable once it has handled a
        // URL.
        WebBridgeRegistry.handlers.put("k1", handler("k1", calls, false));
        WebBridgeRegistry.handlers.put("k2", handler("k2", calls, true));
        WebBridgeRegistry.companion.open(host, "https://portal.example/mobile/order", false);
        openStarted();

        // k1 answers first and its false stands: k2 is not asked, so calls is [k1] and the URL
        // loads.
        assertFalse(navigate("https://portal.example/?k1&k2"));
        // k1 is now spent, so k2 handles this URL and returns true; calls becomes [k1, k2].
        assertTrue(navigate("https://portal.example/?k2"));
        // k2 is spent too, so nothing intercepts and the URL loads; the next assertion shows the
        // registry has dropped the spent handler.
        assertFalse(navigate("https://portal.example/?k2"));
        assertEquals(List.of("k1", "k2"), calls);
        assertFalse(WebBridgeRegistry.handlers.containsKey("k2"));
    }

    /** Handles a URL when asked (with the given result) and is spent after handling one. */
    private static BridgeHandler handler(String name, List<String> calls, boolean result) {
        return new BridgeHandler() {
            @Override
            public boolean isAvailable() {
                // Availability comes from the shared calls list, so it turns false right after
                // this handler's first handle().
                return !calls.contains(name);
            }

            @Override
            public boolean handle(String url, WebView webView) {
                calls.add(name);
                return result;
            }
        };
    }

    @Test
    public void bridgeLoadedInjectsTheAssetScriptAndFlushesQueuedMessages() throws Exception {
        WebBridgeRegistry.companion.open(host, "https://portal.example/contact/groupchat?source=client", false);
        ShadowWebView shadow = openStarted();
        activity.initJsBridge();
        BridgeMessage message = new BridgeMessage();
        message.handlerName = "scrollToClient";
        activity.jsBridgeHelper.queueMessage(message);
        // A message queued before the page reports the bridge loaded is held: nothing has been
        // evaluated yet.
        assertNull(shadow.getLastEvaluatedJavascript());

        // On the first bridge-loaded URL, the bridge script is injected and then the queue is
        // flushed. The flushed message is therefore the last script evaluated.
        assertTrue(navigate("wvjbscheme://__BRIDGE_LOADED__"));
        assertEquals("WebViewJavascriptBridge.handleMessageFromJava('{\\\"handlerName\\\":\\\"scrollToClient\\\"}');",
                shadow.getLastEvaluatedJavascript());
        // The queue is now empty, so a second bridge-loaded URL leaves the injected asset script
        // as the last evaluation.
        navigate("wvjbscheme://__BRIDGE_LOADED__");
        try (InputStream in = app.getAssets().open("WebViewJavascriptBridge.js")) {
            // The "\A" delimiter makes Scanner return the whole stream as a single token, that is,
            // the full file.
            assertEquals(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), shadow.getLastEvaluatedJavascript());
        }
    }

    @Test
    public void pageCallsARegisteredHandlerAndGetsItsReply() {
        // The echo handler replies with its payload plus "!".
        WebBridgeRegistry.jsHandlers.put("echo", (payload, callback, view) -> callback.onResult(payload + "!"));
        WebBridgeRegistry.companion.open(host, "https://portal.example/contact/groupchatmanage?type=1&source=client", false);
        ShadowWebView shadow = openStarted();
        navigate("wvjbscheme://__BRIDGE_LOADED__");

        assertTrue(navigate("wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        // A queue-message URL is consumed, and the activity asks the page for its pending
        // messages.
        assertEquals("WebViewJavascriptBridge.fetchQueue()", shadow.getLastEvaluatedJavascript());
        // evaluateJavascript hands results back JSON-encoded, so the queue array arrives as a JSON
        // string literal. That is why Gson wraps and escapes it here, and the activity must decode
        // it twice.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(
                new Gson().toJson("[{\"handlerName\":\"echo\",\"data\":\"11,22\",\"callbackId\":\"cb_1\"}]"));
        // The payload "11,22" comes back as "11,22!", with responseId cb_1 matching the page's
        // callbackId, so the page can route the reply to its callback.
        assertEquals("WebViewJavascriptBridge.handleMessageFromJava('{\\\"responseId\\\":\\\"cb_1\\\",\\\"responseData\\\":\\\"11,22!\\\"}');",
                shadow.getLastEvaluatedJavascript());
    }
}
