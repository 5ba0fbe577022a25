/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a send's upload
 * progress in percent (files only) and its final status (0 sent, 2 failed).
 */
package com.baidu.android.imsdk.chatmessage;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

public interface ISendMessageStatusListener {
    void onSendStatus(int status, ChatMsg msg);

    void onSendProgress(int progress, ChatMsg msg);
}
