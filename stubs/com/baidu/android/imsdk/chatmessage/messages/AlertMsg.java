/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a plain-text tip
 * shown in the chat (notice type 2001). Sent from the app, it stays in the sender's own chat.
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class AlertMsg extends ChatMsg {
    private final String text;

    public AlertMsg(String text) {
        super(2001);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getRecommendDescription() {
        return text == null ? "" : text;
    }
}
