/*
 * Feeds the JavaScript bridge one fetched message batch through the string callback and message
 * dispatcher, the path a page's queued messages take. It checks that messages are handled in
 * order, that a reply is routed to its waiting callback, and that a handler's answer is held in
 * the bridge's startup queue.
 */
package app.webbridge.js;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    @Test
    public void aFetchedBatchIsRoutedInOrderAndRepliesWaitForTheBridge() {
        JsBridge bridge = new JsBridge(new WebView(RuntimeEnvironment.getApplication()));
        List<Object> seen = new ArrayList<>();
        bridge.messageHandlers.put("h", (data, sender) -> {
            seen.add(data);
            if (sender != null) {
                sender.respond("ok");
            }
        });
        bridge.responseCallbacks.put("r1", data -> seen.add("reply " + data));
        // The first message's data mixes escaped quotes, angle brackets, a backslash and a
        // newline, so it only arrives intact if both decoding steps keep it. The message for the
        // unregistered handler "none" adds nothing to seen and queues no reply.
        String batch = "[{\"handlerName\":\"h\",\"data\":\"a \\\"b\\\" <c>\\\\\\n\"},{\"handlerName\":\"none\",\"callbackId\":\"x\"},"
                + "{\"responseId\":\"r1\",\"responseData\":5},{\"handlerName\":\"h\",\"data\":2,\"callbackId\":\"c9\"}]";

        // evaluateJavascript hands back fetchQueue()'s string as a JSON string literal.
        new StringCallback(new MessageDispatcher(bridge)).onReceiveValue(new Gson().toJson(batch));

        // Order follows the batch: the first message's decoded data, then the reply for r1, then
        // the number 2; the "none" message leaves no trace.
        assertEquals(Arrays.asList("a \"b\" <c>\\\n", "reply 5", 2), seen);
        // Only the last message carries a callbackId for a registered handler, so its "ok" answer
        // is the single queued startup message, tied to c9.
        assertEquals(1, bridge.startupMessages.size());
        assertEquals("c9", bridge.startupMessages.get(0).responseId);
        assertEquals("ok", bridge.startupMessages.get(0).responseData);
    }
}
