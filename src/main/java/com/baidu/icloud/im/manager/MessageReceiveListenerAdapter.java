/*
 * Adapts the SDK's IMessageReceiveListener to ChatManager.ReceiveListener, passing type and count
 * through unchanged; ChatManager.registerMessageReceiveListener creates one per registration.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.chatmessage.IMessageReceiveListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

import java.util.ArrayList;

public final class MessageReceiveListenerAdapter implements IMessageReceiveListener {
    public final ChatManager.ReceiveListener listener;

    public MessageReceiveListenerAdapter(ChatManager.ReceiveListener receiveListener) {
        this.listener = receiveListener;
    }

    /**
     * Callback used when message received.
     */
    @Override
    public void onReceiveMessage(int type, int count, ArrayList<ChatMsg> messages) {
        // A null list becomes a new empty list, so the receiver never gets null, though count is
        // passed as the SDK gave it.
        listener.onMessagesReceived(type, count, messages == null ? new ArrayList<ChatMsg>() : messages);
    }
}
