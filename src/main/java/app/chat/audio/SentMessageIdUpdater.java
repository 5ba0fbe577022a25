package app.chat.audio;

import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.manager.ChatManager;

import java.util.Set;

public final class SentMessageIdUpdater implements ISendMessageListener {
    public final String localMsgId;

    public SentMessageIdUpdater(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    @Override
    public final void onSendMessageResult(int code, ChatMsg chatMsg) {
        // Moves the entry in shownMsgIds from the local id to the server id. A null
        // message leaves it unchanged; the code is unused.
        if (chatMsg != null) {
            Set<String> ids = ChatManager.shownMsgIds;
            ids.remove(this.localMsgId);
            ids.add(String.valueOf(chatMsg.getMsgId()));
        }
    }
}
