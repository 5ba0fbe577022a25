/*
 * Sends the text in the chat input as a text message to the fragment's conversation. The
 * conversation is looked up in ChatManager.conversations by the contacter id as a string.
 */
package app.chat.message.ui;

import android.view.View;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.im.fragment.BaseMessageFragment;
import com.baidu.icloud.im.manager.ChatManager;

import app.chat.audio.SentMessageIdUpdater;

public final class SendTextClickListener implements View.OnClickListener {
    
    public final BaseMessageFragment fragment;

    public SendTextClickListener(BaseMessageFragment baseMessageFragment) {
        fragment = baseMessageFragment;
    }

    @Override
    public final void onClick(View view) {
        //用于发送文本消息的点击事件..
        String text = fragment.chatKeyBoardView.getEtChat().getEditableText().toString();
        ChatMsg msg = new TextMsg(text);

        BIMConversation conversation = ChatManager.conversations.get(String.valueOf(fragment.getContacter()));
        // Without a conversation for this id nothing is sent, and the input keeps its text.
        if (conversation != null) {
            // The local message id is read before sending and handed to SentMessageIdUpdater along
            // with the shared send-status callback. The message is then marked as sending.
            String msgId = String.valueOf(msg.getMsgId());
            conversation.sendMessage(msg, ChatManager.sendStatusCallback, new SentMessageIdUpdater(msgId));
            ChatManager.chatActions.markSending(msg);
            // The input is cleared only once the text is sent.
            fragment.chatKeyBoardView.getEtChat().setText("");
        }
    }
}
