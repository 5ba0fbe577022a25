/*
 * Runnable that puts a page of older messages at the top of the fragment's message adapter and
 * then ends the adapter's up-fetch state.
 */
package app.chat.message.ui;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.adapter.MessageAdapter;
import com.baidu.icloud.im.fragment.BaseMessageFragment;

import java.util.Iterator;
import java.util.List;

public final class PrependMessagesTask implements Runnable {
    public final List newData;

    public final BaseMessageFragment fragment;

    public PrependMessagesTask(List list, BaseMessageFragment baseMessageFragment) {
        newData = list;
        fragment = baseMessageFragment;
    }

    @Override
    public final void run() {
        if (!newData.isEmpty()) {
            MessageAdapter messageAdapter = fragment.messageAdapter;
            Iterator iterator = newData.iterator();
            while (iterator.hasNext()) {
                // Every message is prepared before any is inserted, so the whole page enters in
                // one addData call.
                messageAdapter.prepareMessage((ChatMsg) iterator.next());
            }
            // Insert the history messages at the top, after the header if there is one
            messageAdapter.addData(0, newData);
        }
        // This runs even for an empty page, so the up-fetch flag is cleared and the next pull at
        // the top can load again.
        fragment.messageAdapter.getUpFetchModule().setUpFetching(false);
    }
}
