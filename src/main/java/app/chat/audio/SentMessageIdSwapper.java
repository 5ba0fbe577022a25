package app.chat.audio;

import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.manager.ChatManager;

import java.util.Set;

public final class SentMessageIdSwapper implements ISendMessageListener {
                public final String localMsgId;

                public SentMessageIdSwapper(String localMsgId) {
                    this.localMsgId = localMsgId;
                }

                @Override
                public final void onSendMessageResult(int code, ChatMsg chatMsg) {
                    // Swaps the local id for the server-assigned id in sentMsgIds. A null message
                    // leaves the local id in place, and the code is ignored.
                    if (chatMsg != null) {
                        Set<String> ids = ChatManager.pendingIds;
                        ids.remove(this.localMsgId);
                        ids.add(String.valueOf(chatMsg.getMsgId()));
                    }
                }
            }
