/*
 * Robolectric test of the "sessionList" bridge handler, run end to end. A test IM server from
 * ImTestEnv creates a one-to-one session and a group. A WebViewActivity is opened through
 * WebBridgeRegistry, and a bridge message is injected by hand. The test then reads the JavaScript
 * the view evaluated last and checks that both contact ids appear in the reply.
 */
package app.callback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.im.ImTestEnv;
import com.baidu.icloud.im.manager.IMManager;
import com.baidu.icloud.web.WebViewActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import app.web.WebBridgeRegistry;

/** WEB-8: a page asks for the IM sessions' contacter ids through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class SessionListHandlerTest {
    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(true);
        IMManager.companion.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    @Test
    public void thePageGetsTheSessionContacterIds() throws Exception {
        ImServer.sendToUser("2000000002", ImTestEnv.ME, new TextMsg("你好"));
        String gid = ImServer.createGroup(ImTestEnv.ME, "项目群", Arrays.asList("2000000003"));
        // Called after the setup messages and again after the request, so each step's asynchronous
        // results are settled before the next step.
        ImTestEnv.idle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebBridgeRegistry.companion.open(host, "https://page.example/contacts", false);
        // The web activity is built from the intent that open started on host, so it gets the URL
        // and extras that open put there.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView view = web.getAgentWeb().getWebCreator().getWebView();
        web.webViewClient.shouldOverrideUrlLoading(view, "wvjbscheme://__BRIDGE_LOADED__");
        // This URL makes the client evaluate JavaScript that fetches the page's message queue. The
        // test answers that evaluation itself below.
        web.webViewClient.shouldOverrideUrlLoading(view, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        ShadowWebView shadow = shadowOf(view);
        // evaluateJavascript hands back its result JSON-encoded, so the JSON array is wrapped once
        // more as a Gson string.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(
                "[{\"handlerName\":\"sessionList\",\"data\":\"\",\"callbackId\":\"cb_1\"}]"));
        ImTestEnv.idle();
        String reply = shadow.getLastEvaluatedJavascript();
        // The reply is escaped JSON inside JavaScript, hence the escaped quotes in the pattern.
        // The regex keeps only the digits and commas of responseData, so "11,22" splits into two
        // ids.
        String ids = reply.replaceAll(".*responseData\\\\\":\\\\\"([0-9,]*)\\\\\".*", "$1");
        // containsAll accepts extra ids and any order, and the failure message shows the extracted
        // string.
        assertTrue(ids, Arrays.asList(ids.split(",")).containsAll(Arrays.asList("2000000002", gid)));
    }
}
