/*
 * Folds a list of sessions into one row. The unread counts are summed, and the last message of the
 * newest session is kept, with times converted from seconds to milliseconds as in ChatSessionItem.
 */
package im.chat.list.item;

import com.baidu.android.imsdk.chatmessage.ChatSession;

import java.util.List;

/**
 * A row standing for a group of chats (a session group of the backend): its unread sum and its
 * newest chat's last message.
 */
public class SessionGroupItem extends ChatListItem {
    public final List<ChatSession> sessions;
    public final String sessionGroupType;

    public SessionGroupItem(List<ChatSession> sessions, String name, String icon, String type) {
        this.sessions = sessions;
        this.name = name;
        this.icon = icon;
        this.sessionGroupType = type;
        for (ChatSession session : sessions) {
            count += (int) session.getNewMsgSum();
            // With >=, a tie goes to the later session in the list. An empty list leaves the time
            // at 0 and the message empty.
            if (session.getLastMsgTime() * 1000L >= lastMsgTime) {
                lastMsgTime = session.getLastMsgTime() * 1000L;
                lastMsg = session.getLastMsg();
            }
        }
    }

    @Override
    public int getKind() {
        return 1;
    }
}
