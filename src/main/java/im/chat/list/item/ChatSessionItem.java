/*
 * Builds a chat row from an SDK ChatSession, copying its contact id, type, unread sum, last
 * message and time into the base fields. For a one-to-one chat, the cached user, when there is
 * one, replaces the session's name and icon. sessionName, when set later, changes only the
 * displayed name.
 */
package im.chat.list.item;

import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.icloud.passport.bean.UserInfo;

import app.chat.audio.UserCache;

/**
 * A chat's row. A one-to-one chat shows the cached user's name and avatar when there is one.
 */
public class ChatSessionItem extends ChatListItem {
    public final ChatSession session;
    /** The name this row shows in place of name, when set. */
    public String sessionName;

    public ChatSessionItem(ChatSession session) {
        this.session = session;
        contacterId = session.getContacterId();
        chatType = session.getChatType();
        count = (int) session.getNewMsgSum();
        // The session's time is in seconds and the base formats milliseconds, so 90 becomes 90000.
        lastMsgTime = session.getLastMsgTime() * 1000L;
        lastMsg = session.getLastMsg();
        UserInfo user = chatType == 0 ? UserCache.UserCacheOps.getCachedUser(String.valueOf(contacterId)) : null;
        name = user != null ? user.getName() : session.getName();
        icon = user != null ? user.getAvator() : session.getIconUrl();
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public void setNameText(TextView textView) {
        textView.setText(sessionName != null ? sessionName : name);
    }
}
