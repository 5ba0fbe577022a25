/*
 * Click handler attached to a failed outgoing message's failure icon. It resends that message
 * through its cached conversation. The listener captures the provider, holder and message at bind
 * time, so a click always acts on the message that was bound when it was created.
 */
package app.chat.item.send;

import android.view.View;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.manager.ChatManager;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.chat.audio.SentMessageIdUpdater;

public final class ResendClickListener implements View.OnClickListener {
    public final BaseViewHolder helper;
    public final ChatMsg item;
    public final SendBaseProvider provider;

    public ResendClickListener(SendBaseProvider provider, BaseViewHolder helper, ChatMsg item) {
        this.provider = provider;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ChatMsg chatMsg = this.item;

        ToastUtils.showShort("重新发送消息");

        // The conversation is looked up by the message's own contacter. If none is cached, only the
        // toast appears.
        BIMConversation conversation = ChatManager.conversations.get(String.valueOf(chatMsg.getContacter()));
        if (conversation != null) {
            // The message is marked for resend before listeners are told, so they see it in resend
            // state.
            chatMsg.setReSend();

            // Every registered msgRemovedListener gets the message before it is sent again.
            for (ChatManager.ChatMsgListener msgRemovedListener : ChatManager.msgRemovedListeners) {
                msgRemovedListener.onChatMsg(chatMsg);
            }

            // The id is read before sendMessage is called. The updater receives the id the message
            // had at that point.
            String msgId = String.valueOf(chatMsg.getMsgId());
            conversation.sendMessage(chatMsg, ChatManager.sendStatusCallback, new SentMessageIdUpdater(msgId));

            // markSending runs after sendMessage has been called, so the sending state is recorded
            // once the send is started.
            ChatManager.chatActions.markSending(chatMsg);
        }
    }
}
