package app.chat.audio;

import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.manager.ChatManager;

import java.util.Set;

public final class SentMessageIdTracker implements ISendMessageListener {
                public final String localMsgId;

                public SentMessageIdTracker(String localMsgId) {
                    this.localMsgId = localMsgId;
                }

                @Override
                public final void onSendMessageResult(int code, ChatMsg chatMsg) {
                    // Trades the local id in sentMsgIds for the id the server assigned. A null
                    // message keeps the local id; the result code is ignored.
                    if (chatMsg != null) {
                        Set<String> ids = ChatManager.pendingIds;
                        ids.remove(this.localMsgId);
                        ids.add(String.valueOf(chatMsg.getMsgId()));
                    }
                }
            }
