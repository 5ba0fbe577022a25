/*
 * Handles the JSON array of messages returned from the page. Each element is parsed by
 * JsBridge.parseMessage and then either completes a pending request or goes to a named handler. A
 * message whose responseId matches an entry in responseCallbacks consumes that entry. Anything
 * else is looked up in messageHandlers by handlerName, with a CallbackMessage passed along when
 * the message has a callbackId.
 */
package app.webbridge.js;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

public final class MessageDispatcher implements JsBridge.ResultCallback {
    public  final JsBridge owner;

    @Override
    public void onResult(String jsonStr) {

        String result = jsonStr;
        if (result != null) {
            if (!TextUtils.isEmpty(result)) {
                JSONArray messages =
                        null;
                try {
                    messages = new org.json.JSONArray(result);
                    int i = 0;
                    int count = messages.length();
                    // The count check keeps the do-while from reading index 0 of an empty array. A
                    // JSONException, such as an element that is not an object, ends the loop;
                    // earlier elements have already been handled.
                    if (count > 0) {
                        do {
                            int index = i++;
                            JSONObject jo = messages.getJSONObject(index);
                            // 解析消息并处理
                            BridgeMessage msg = owner.parseMessage(jo);
                            // 先当作对已发消息的响应，否则交给对应的 handler
                            String messageId = msg.responseId;
                            Unit handled;
                            // A responseId with no pending sender, e.g. a second reply to r1 after
                            // the first consumed it, falls through to the handler lookup below.
                            if (messageId != null) {
                                JsBridge.ResponseSender responseSender = owner.responseCallbacks.remove(messageId);
                                if (responseSender != null) {
                                    responseSender.respond(msg.responseData);
                                    handled = Unit.INSTANCE;
                                } else {
                                    handled = null;
                                }
                            } else {
                                handled = null;
                            }

                            if (handled == null) {
                                messageId = msg.callbackId;
                                // Without a callbackId the handler gets a null sender and cannot
                                // reply; with callbackId c7, respond sends back a message whose
                                // responseId is c7.
                                JsBridge.ResponseSender responseSender = messageId != null ? new CallbackMessage(messageId, owner) : null;
                                JsBridge.MessageHandler handler = owner.messageHandlers.get(msg.handlerName);
                                if (handler != null) {
                                    handler.handle(msg.data, responseSender);
                                } else {
                                    Log.e("WebViewJavascriptBridge", "No handler for message from JS:" + msg.handlerName);
                                }
                            }
                        } while (i < count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public MessageDispatcher(JsBridge owner) {
        super();
        this.owner = owner;
    }
}
