/*
 * Fields left null are omitted when JsBridge serializes the message.
 */
package app.webbridge.js;

/**
 * 消息数据类，用于存储解析后的消息内容。
 */
public class BridgeMessage {

    public String callbackId;

    public Object data;

    public String handlerName;

    public String responseId;

    public Object responseData;
}
