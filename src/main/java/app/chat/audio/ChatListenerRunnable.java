/*
 * Runnable that gives one listener the value of ChatManager.unreadCount as it stands when run, not
 * when constructed.
 */
package app.chat.audio;

import com.baidu.icloud.im.manager.ChatManager;

public final class ChatListenerRunnable implements Runnable {
    public final ChatManager.CountListener listener;

    public ChatListenerRunnable(ChatManager.CountListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onCountChanged(ChatManager.unreadCount);
    }
}
