/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: one entry of the
 * logged-in user's session list, a snapshot taken when it is handed out.
 */
package com.baidu.android.imsdk.chatmessage;

public class ChatSession {
    private final int category;
    private final int chatType;
    private final long contacterId;
    private final String name;
    private final String iconUrl;
    private final String lastMsg;
    private final long lastMsgTime;
    private final long newMsgSum;

    public ChatSession(int category, int chatType, long contacterId, String name, String iconUrl,
                       String lastMsg, long lastMsgTime, long newMsgSum) {
        this.category = category;
        this.chatType = chatType;
        this.contacterId = contacterId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.lastMsg = lastMsg;
        this.lastMsgTime = lastMsgTime;
        this.newMsgSum = newMsgSum;
    }

    /** 0 one-to-one or public account, 1 group. */
    public int getCategory() {
        return category;
    }

    /** 0 one-to-one, 3 group, 23 or 25 public account. */
    public int getChatType() {
        return chatType;
    }

    /** The uid, group id or public account id. */
    public long getContacterId() {
        return contacterId;
    }

    /** The user's display name (its uid while unknown), the group name or the account nickname. */
    public String getName() {
        return name;
    }

    /** The public account's avatar; "" for users and groups. */
    public String getIconUrl() {
        return iconUrl;
    }

    /** The last message's one-line text; "" once the history is cleared. */
    public String getLastMsg() {
        return lastMsg;
    }

    /** The last message's time in seconds since the epoch. */
    public long getLastMsgTime() {
        return lastMsgTime;
    }

    /** Messages from others not yet marked read. */
    public long getNewMsgSum() {
        return newMsgSum;
    }
}
