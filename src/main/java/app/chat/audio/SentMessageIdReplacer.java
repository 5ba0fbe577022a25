package app.chat.audio;

import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.manager.ChatManager;

import java.util.Set;

public final class SentMessageIdReplacer implements ISendMessageListener {
                public final String localMsgId;

                public SentMessageIdReplacer(String localMsgId) {
                    this.localMsgId = localMsgId;
                }

                @Override
                public final void onSendMessageResult(int code, ChatMsg chatMsg) {
                    // Replaces the local id with the server-assigned id in sentMsgIds. A null
                    // message keeps the local id, and the code is ignored.
                    if (chatMsg != null) {
                        Set<String> ids = ChatManager.pendingIds;
                        ids.remove(this.localMsgId);
                        ids.add(String.valueOf(chatMsg.getMsgId()));
                    }
                }
            }
