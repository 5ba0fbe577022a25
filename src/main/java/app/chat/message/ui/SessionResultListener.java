/*
 * Turns the session list delivered by the IM SDK into the rows of the session screen. It stops the
 * pull-to-refresh spinner and recomputes the global unread count in ChatManager. It sends an alert
 * message to a fixed contacter id when no session with that id is listed. It then sorts sessions
 * into group rows or plain rows, using the session groups read from PrefStore and the fragment's
 * sessionGroupType and onlyShowDisabled. The items and their unread sum go back to the fragment,
 * and SetDataCoroutine applies the adapter update on the main thread.
 */
package app.chat.message.ui;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IGetSessionListener;
import com.baidu.android.imsdk.chatmessage.messages.AlertMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.im.fragment.SessionFragment;
import com.baidu.icloud.im.http.bean.SessionGroup;
import com.baidu.icloud.im.http.bean.SessionSimpleInfo;
import com.baidu.icloud.im.manager.ChatManager;

import app.chat.audio.ChatListenerNotifier;
import app.chat.audio.SentMessageIdUpdater;
import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;
import im.chat.list.item.ChatListItem;
import im.chat.list.item.ChatSessionItem;
import im.chat.list.item.SessionGroupItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SessionResultListener implements IGetSessionListener {

    public final SessionFragment fragment;

    public SessionResultListener(SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.baidu.android.imsdk.chatmessage.IGetSessionListener
    public final void onGetSessionResult(List list) {
        // The spinner is finished before the null check, so a null result still ends the refresh
        // but leaves the rows, the stored sessions and the unread counts untouched.
        fragment.getSmartRefreshLayout().finishRefresh();
        if (list != null) {
            Iterator unreadIterator = list.iterator();
            long totalUnread = 0L;
            while (unreadIterator.hasNext()) {
                // getNewMsgSum of every session is added up in a long and narrowed to int below;
                // e.g. sessions with 3 and 4 new messages give 7.
                totalUnread += ((ChatSession) unreadIterator.next()).getNewMsgSum();
            }
            ChatManager.ChatActions chatActions = ChatManager.chatActions;
            int totalUnreadCount = (int) totalUnread;
            // Listeners are notified only when the total changes: if ChatManager.unreadCount is
            // already 7, a result with the same total does nothing. The notifier goes through
            // ThreadUtils.runOnUiThread so it runs on the main thread.
            if (ChatManager.unreadCount != totalUnreadCount) {
                ChatManager.unreadCount = totalUnreadCount;
                com.blankj.utilcode.util.ThreadUtils.runOnUiThread(new ChatListenerNotifier(totalUnreadCount));
            }
            // Open the consultation contact with an alert message when no session with it exists yet
            Iterator sessionIterator = list.iterator();
            // Only whether a matching session exists matters; if several match, the last one is
            // kept.
            ChatSession consultSession = null;
            while (sessionIterator.hasNext()) {
                ChatSession session = (ChatSession) sessionIterator.next();
                if (session.getContacterId() == 5388038064L) {
                    consultSession = session;
                }
            }
            // This runs on every result that lacks the session, and as a side effect it overwrites
            // the shared ChatManager current contacter id and sets the chat type to 0.
            if (consultSession == null) {
                ChatManager.currentContacterId = "5388038064";
                ChatManager.currentChatType = 0;
                Map<String, BIMConversation> conversations = ChatManager.conversations;
                // The conversation is stored in the shared map first and read back, so a null from
                // getConversation skips the send instead of failing.
                conversations.put("5388038064", chatActions.getConversation(ChatManager.currentContacterId, 0));
                ChatMsg msg = new AlertMsg("现在可以开始咨询了");
                BIMConversation conversation = conversations.get(ChatManager.currentContacterId);
                if (conversation != null) {
                    String msgId = String.valueOf(msg.getMsgId());
                    // The alert is sent with the shared send-status callback and a
                    // SentMessageIdUpdater keyed by the message id string, then marked as sending;
                    // the voice path in VoiceRecordTouchListener sends the same way.
                    conversation.sendMessage(msg, ChatManager.sendStatusCallback, new SentMessageIdUpdater(msgId));
                    chatActions.markSending(msg);
                }
            }
            // The fragment keeps the full, unfiltered list; grouping below works on a copy, so
            // removals from remaining never touch it.
            fragment.setSessions(list);
            ArrayList<ChatSession> remaining = new ArrayList<>();
            remaining.addAll(list);
            Iterable storedGroups = ImChatUtilsKt.getSessionGroups(PrefStore.companion);
            // No stored groups gives an empty list: in all-groups mode every session then becomes
            // a plain row, and in typed mode no row is built at all.
            Iterable groups = storedGroups == null ? new ArrayList<>() : storedGroups;
            ArrayList<ChatListItem> items = new ArrayList<>();
            // An empty sessionGroupType selects the combined view with all groups; any other value
            // shows only sessions of groups with that type.
            boolean allGroups = fragment.sessionGroupType.length() == 0;
            Iterator groupIterator = groups.iterator();
            if (allGroups) {
                SessionGroup defaultGroup = null;
                while (groupIterator.hasNext()) {
                    SessionGroup sessionGroup = (SessionGroup) groupIterator.next();
                    // The group with type "0" is the default group. It is set aside and handled
                    // after all other groups, and if several exist only the last one is used.
                    if ("0".equals(sessionGroup.getType())) {
                        defaultGroup = sessionGroup;
                        continue;
                    }
                    // Sessions claimed by this group are moved out of the remaining list
                    ArrayList<ChatSession> groupSessions = new ArrayList<>();
                    Iterator<ChatSession> remainingIterator = remaining.iterator();
                    while (remainingIterator.hasNext()) {
                        ChatSession session = remainingIterator.next();
                        Map<String, SessionSimpleInfo> chattingList = sessionGroup.getChattingList();
                        // A session belongs to the group when its contacter id is a key of the
                        // group's chattingList or is listed in its disableIds; a null map or list
                        // counts as no match.
                        Boolean inChattingList = chattingList == null ? null
                                : Boolean.valueOf(chattingList.containsKey(String.valueOf(session.getContacterId())));
                        Boolean yes = Boolean.TRUE;
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(inChattingList, yes)) {
                            List<String> disableIds = sessionGroup.getDisableIds();
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(disableIds == null ? null
                                    : Boolean.valueOf(disableIds.contains(String.valueOf(session.getContacterId()))), yes)) {
                                continue;
                            }
                        }
                        groupSessions.add(session);
                        // A removed session is never seen by a later group in stored order, so
                        // group order decides which group wins a shared session.
                        remainingIterator.remove();
                    }
                    String icon;
                    // A group row is built even when it claimed no sessions; a null icon becomes
                    // an empty string.
                    SessionGroupItem groupItem = new SessionGroupItem(groupSessions, sessionGroup.getName(),
                            (icon = sessionGroup.getIcon()) == null ? "" : icon, sessionGroup.getType());
                    groupItem.enabled = true;
                    items.add(groupItem);
                }
                // Default group rule: a session in its chattingList becomes its own enabled row, a
                // session only in its disableIds is dropped from the screen, and any other session
                // stays for the plain rows; e.g. id 12 listed only in disableIds is not shown at
                // all.
                if (defaultGroup != null) {
                    Iterator<ChatSession> remainingIterator = remaining.iterator();
                    while (remainingIterator.hasNext()) {
                        ChatSession session = remainingIterator.next();
                        Map<String, SessionSimpleInfo> chattingList = defaultGroup.getChattingList();
                        Boolean inChattingList = chattingList == null ? null
                                : Boolean.valueOf(chattingList.containsKey(String.valueOf(session.getContacterId())));
                        Boolean yes = Boolean.TRUE;
                        if (kotlin.jvm.internal.Intrinsics.areEqual(inChattingList, yes)) {
                            ChatSessionItem sessionItem = new ChatSessionItem(session);
                            sessionItem.enabled = true;
                            items.add(sessionItem);
                        } else {
                            List<String> disableIds = defaultGroup.getDisableIds();
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(disableIds == null ? null
                                    : Boolean.valueOf(disableIds.contains(String.valueOf(session.getContacterId()))), yes)) {
                                continue;
                            }
                        }
                        remainingIterator.remove();
                    }
                }
                // Sessions no group claimed become plain rows with the item's default enabled
                // value, placed after the group rows and default-group rows.
                for (ChatSession session : remaining) {
                    items.add(new ChatSessionItem(session));
                }
            } else {
                while (groupIterator.hasNext()) {
                    SessionGroup sessionGroup = (SessionGroup) groupIterator.next();
                    // Every group whose type matches is scanned over all sessions and nothing is
                    // removed, so a session matching two such groups appears twice.
                    if (fragment.sessionGroupType.equals(sessionGroup.getType())) {
                        for (ChatSession session : remaining) {
                            String contacterId = String.valueOf(session.getContacterId());
                            ChatSessionItem sessionItem;
                            String name;
                            // With onlyShowDisabled only sessions in disableIds are kept.
                            // Otherwise a session needs a non-null value in chattingList, so a key
                            // mapped to null is skipped here although it counts in the all-groups
                            // branch.
                            if (fragment.onlyShowDisabled) {
                                List<String> disableIds = sessionGroup.getDisableIds();
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(disableIds == null ? null : Boolean.valueOf(disableIds.contains(contacterId)),
                                        Boolean.TRUE)) {
                                    continue;
                                }
                                sessionItem = new ChatSessionItem(session);
                                name = session.getName();
                                if (name == null) {
                                    name = "";
                                }
                            } else {
                                Map<String, SessionSimpleInfo> chattingList = sessionGroup.getChattingList();
                                if (chattingList == null || chattingList.get(contacterId) == null) {
                                    continue;
                                }
                                sessionItem = new ChatSessionItem(session);
                                name = session.getName();
                                if (name == null) {
                                    name = "";
                                }
                            }
                            // A null session name is shown as an empty string.
                            sessionItem.sessionName = name;
                            items.add(sessionItem);
                        }
                    }
                }
            }
            // One iterator feeds both loops, and the labelled continue only resets found. Every
            // item is therefore read once, and unreadSum ends as the sum of all items' unread
            // counts; e.g. a group row with 5 and plain rows with 2 and 0 give 7.
            Iterator<ChatListItem> itemIterator = items.iterator();
            long unreadSum = 0L;
            countLoop: while (true) {
                int found = 0;
                while (itemIterator.hasNext()) {
                    ChatListItem listItem = itemIterator.next();
                    unreadSum += listItem.getUnreadCount();
                    if (listItem.getKind() != 0 && found == 0) {
                        continue countLoop;
                    }
                    found = 1;
                }
                // The fragment's unread total is stored before the adapter update is scheduled.
                fragment.unreadTotal = (int) unreadSum;
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
                // The adapter update runs on the main dispatcher in the fragment's lifecycle
                // scope, so it is cancelled if that lifecycle is destroyed first.
                BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SetDataCoroutine(fragment, items, null));
                return;
            }
        }
    }
}
