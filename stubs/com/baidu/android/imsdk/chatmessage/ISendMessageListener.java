/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the end of a send:
 * code 0 and the message with its server msgId, or an error code.
 */
package com.baidu.android.imsdk.chatmessage;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

public interface ISendMessageListener {
    void onSendMessageResult(int code, ChatMsg msg);
}
