/*
 * Narrows a list result to one user: the first entry, or null for an empty list, goes straight to
 * the wrapped callback on the calling thread.
 */
package app.chat.audio;

import com.baidu.android.imsdk.chatuser.ChatUser;

import java.util.ArrayList;

public final class ChatUserCallbackAdapter implements UserCache.ChatUserListCallback {
    @Override
    public void onChatUsers(ArrayList<ChatUser> chatUserArrayList) {
        ChatUser chatUser = null;
        if (!chatUserArrayList.isEmpty()) {
            chatUser = chatUserArrayList.get(0);
        }
        callback.onChatUser(chatUser);
    }

    public final UserCache.ChatUserCallback callback;

    public ChatUserCallbackAdapter(UserCache.ChatUserCallback callback) {
        this.callback = callback;
    }
}
