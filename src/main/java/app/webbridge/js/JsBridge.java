/*
 * Java side of a JSON message bridge with a WebView page. Outgoing messages go through
 * queueMessage, which buffers them in startupMessages while that list exists and otherwise calls
 * handleMessageFromJava in the page. MessageDispatcher turns incoming JSON into messages with
 * parseMessage. It then matches them against responseCallbacks by response id, or against
 * messageHandlers by handler name.
 */
package app.webbridge.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class JsBridge {
    public final WebView webView;
    public ArrayList<BridgeMessage> startupMessages = new ArrayList<>();
    public final Map<String, ResponseSender> responseCallbacks;
    public final Map<String, MessageHandler> messageHandlers;
    public String bridgeScript;
    public final JsBridge.ScriptResultReceiver javascriptInterface;

    public JsBridge(WebView webView) {
        this.webView = webView;
        this.responseCallbacks = new HashMap<>();
        this.messageHandlers = new HashMap<>();
        this.javascriptInterface = new ScriptResultReceiver();
        // Registers the receiver under the JS name WebViewJavascriptBridgeInterface, so page
        // scripts can call onResultForScript on that object.
        this.webView.addJavascriptInterface(this.javascriptInterface, "WebViewJavascriptBridgeInterface");
    }

    /**
     * Runs the script only when it is non-null; callback and mask are not read, and the page's
     * return value goes to a StringCallback with no callback, so it is not delivered.
     */
    public static void evaluateJavascript(JsBridge bridge, String script, JsBridge.ResultCallback callback, int mask) {
        if (script != null) {
            bridge.webView.evaluateJavascript(script, new StringCallback(null));
        }
    }

    /**
     * Only non-null fields are written, so a reply carries responseId and responseData but no
     * handlerName; if a put fails, the fields added before it are still sent.
     */
    public final void sendMessage(BridgeMessage message) {
        JSONObject jso = new JSONObject();

        try {
            String callbackId = message.callbackId;
            if (callbackId != null) {
                jso.put("callbackId", callbackId);
            }

            Object responseData = message.data;
            if (responseData != null) {
                jso.put("data", responseData);
            }

            String handlerName = message.handlerName;
            if (handlerName != null) {
                jso.put("handlerName", handlerName);
            }

            String responseId = message.responseId;
            if (responseId != null) {
                jso.put("responseId", responseId);
            }

            responseData = message.responseData;
            if (responseData != null) {
                jso.put("responseData", responseData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Backslashes are escaped first so the backslashes added for quotes, newlines and $ are
        // not doubled; e.g. {"a":"it's"} becomes {\"a\":\"it\'s\"} inside the quoted call.
        String messageJSON = jso.toString();
        // 转义后放进 JS 单引号字符串
        messageJSON = StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(messageJSON, "\\", "\\\\", false), "\"", "\\\"", false), "'", "\\'", false), "\n", "\\n", false), "\r", "\\r", false), "$", "\\$", false);

        evaluateJavascript(this, "WebViewJavascriptBridge.handleMessageFromJava('" + messageJSON + "');", null, 2);
    }

    /**
     * Copies only the keys present in the object; if a read throws, the message comes back with
     * the fields filled before the failure.
     */
    public final BridgeMessage parseMessage(JSONObject jsonObject) {
        BridgeMessage message = new BridgeMessage();

        try {
            if (jsonObject.has("callbackId")) {
                message.callbackId = jsonObject.getString("callbackId");
            }

            if (jsonObject.has("data")) {
                message.data = jsonObject.get("data");
            }

            if (jsonObject.has("handlerName")) {
                message.handlerName = jsonObject.getString("handlerName");
            }

            if (jsonObject.has("responseId")) {
                message.responseId = jsonObject.getString("responseId");
            }

            if (jsonObject.has("responseData")) {
                message.responseData = jsonObject.get("responseData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * While startupMessages is non-null, every message is appended there in order; once it is
     * null, each message is sent at once.
     */
    public final void queueMessage(BridgeMessage message) {
        ArrayList<BridgeMessage> messages = this.startupMessages;
        if (messages != null) {
            messages.add(message);
        } else {
            sendMessage(message);
        }
    }

    public interface ResponseSender {
        /**
         * @param data 设置回调返回数据
         */
        void respond(Object data);
    }

    public interface MessageHandler {
        /**
         * @param data 透传数据信息
         * @param responseSender 获取回调的发生器
         */
        void handle(Object data, ResponseSender responseSender);
    }

    public interface ResultCallback {
        void onResult(String value);
    }

    /**
     * WebView的JavascriptInterface实现类，用于接收JS返回值并交给对应的回调。
     */
    public static final class ScriptResultReceiver {
        public Map<String, ResultCallback> callbacks = new HashMap<>();

        @JavascriptInterface
        public final void onResultForScript(String key, String resultJson) {
            // Each callback is removed as it fires, so a key answers at most once and unknown keys
            // are ignored.
            ResultCallback callback = this.callbacks.remove(key);
            if (callback != null) {
                callback.onResult(resultJson);
            }

        }
    }
}
