/*
 * Runnable that appends one incoming message to a message fragment's list when the message belongs
 * to the conversation the fragment shows.
 */
package app.chat.message.ui;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.fragment.BaseMessageFragment;

public final class AddMessageTask implements Runnable {

    public final ChatMsg msg;

    public final BaseMessageFragment fragment;

    public AddMessageTask(ChatMsg chatMsg, BaseMessageFragment baseMessageFragment) {
        msg = chatMsg;
        fragment = baseMessageFragment;
    }

    @Override
    public final void run() {
        if (msg.getContacter() == fragment.getContacter()) {
            fragment.messageAdapter.addMessage(msg);
        }
        // Scrolling happens whether or not the message was added.
        fragment.scrollToBottom();
    }
}
