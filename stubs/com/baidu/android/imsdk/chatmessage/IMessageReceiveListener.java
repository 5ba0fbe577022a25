/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: told, on the main
 * thread, of messages that reach the logged-in user's inbox (type 0, count = messages.size()).
 */
package com.baidu.android.imsdk.chatmessage;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

import java.util.ArrayList;

public interface IMessageReceiveListener {
    void onReceiveMessage(int type, int count, ArrayList<ChatMsg> messages);
}
