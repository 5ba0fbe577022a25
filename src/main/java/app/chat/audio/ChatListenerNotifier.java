/*
 * Runnable that passes a fixed count to each listener in ChatManager.countListeners, in iteration
 * order; the count is captured at construction, not read when run.
 */
package app.chat.audio;

import com.baidu.icloud.im.manager.ChatManager;

import java.util.Iterator;

public final class ChatListenerNotifier implements Runnable {
    public final int count;

    public ChatListenerNotifier(int count) {
        this.count = count;
    }

    @Override
    public final void run() {
        Iterator<ChatManager.CountListener> iterator = ChatManager.countListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCountChanged(this.count);
        }
    }
}
