/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a text message
 * (msgType 0).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class TextMsg extends ChatMsg {
    private String text;

    public TextMsg() {
        super(0);
    }

    public TextMsg(String text) {
        this();
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getRecommendDescription() {
        return text == null ? "" : text;
    }
}
