/*
 * Reply channel for one JS call: respond builds a message whose responseId is that call's
 * callbackId and queues it on the bridge, so the page can match the answer.
 */
package app.webbridge.js;

public final class CallbackMessage implements JsBridge.ResponseSender {
    public final String callbackId;
    public  final JsBridge bridge;

    @Override
    public void respond(Object responseData) {
        BridgeMessage message = new BridgeMessage();
        message.responseId = callbackId;
        message.responseData = responseData;
        bridge.queueMessage(message);
    }

    public CallbackMessage(String callbackId, JsBridge bridge) {
        super();
        this.callbackId = callbackId;
        this.bridge = bridge;
    }
}
