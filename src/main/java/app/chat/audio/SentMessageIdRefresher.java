package app.chat.audio;

import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.manager.ChatManager;

import java.util.Set;

public final class SentMessageIdRefresher implements ISendMessageListener {
                public final String localMsgId;

                public SentMessageIdRefresher(String localMsgId) {
                    this.localMsgId = localMsgId;
                }

                @Override
                public final void onSendMessageResult(int code, ChatMsg chatMsg) {
                    // Puts the server-assigned id in sentMsgIds in place of the local one. With a
                    // null message the local id stays; the code is ignored.
                    if (chatMsg != null) {
                        Set<String> ids = ChatManager.pendingIds;
                        ids.remove(this.localMsgId);
                        ids.add(String.valueOf(chatMsg.getMsgId()));
                    }
                }
            }
