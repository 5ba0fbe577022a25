/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a notice to the
 * customer, a plain text from the service side (notice type 2002).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class NotifyCustomerMsg extends ChatMsg {
    private final String text;

    public NotifyCustomerMsg(String text) {
        super(2002);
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
