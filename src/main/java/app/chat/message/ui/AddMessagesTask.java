/*
 * Runnable that appends a batch of messages to a message fragment. It keeps only those for the
 * fragment's own conversation and skips ids already recorded in the static ChatManager.shownMsgIds
 * set.
 */
package app.chat.message.ui;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.fragment.BaseMessageFragment;
import com.baidu.icloud.im.manager.ChatManager;

import java.util.ArrayList;
import java.util.Set;

public final class AddMessagesTask implements Runnable {
    public final ArrayList<ChatMsg> msgs;

    public final BaseMessageFragment fragment;

    public AddMessagesTask(ArrayList<ChatMsg> msgs, BaseMessageFragment baseMessageFragment) {
        this.msgs = msgs;
        this.fragment = baseMessageFragment;
    }

    @Override
    public final void run() {
        for (ChatMsg msg : msgs) {
            if (msg.getContacter() == fragment.getContacter()) {
                // Skip messages whose id was already handled
                Set<String> handledIds = ChatManager.shownMsgIds;
                // Ids are compared as strings and recorded before the message is added, so a
                // repeat in the same batch or a later one is dropped.
                if (!handledIds.contains(String.valueOf(msg.getMsgId()))) {
                    handledIds.add(String.valueOf(msg.getMsgId()));
                } else {
                    continue;
                }
                fragment.messageAdapter.addMessage(msg);
                // When the list is not at its bottom, the message only raises the unread counter;
                // otherwise the list follows it down.
                if (fragment.messageRecyclerView.canScrollVertically(1)) {
                    fragment.setNewMsgCount(fragment.getNewMsgCount() + 1);
                } else {
                    fragment.scrollToBottom();
                }
                // The indicator refresh and mark-read run once per added message, not once per
                // batch.
                BaseMessageFragment.updateNewMsgView(fragment);
                fragment.markAllRead();
            }
        }
    }
}
