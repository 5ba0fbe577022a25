/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: a public account:
 * id, names, avatar and its chat type (23 or 25).
 */
package com.baidu.android.imsdk.pubaccount;

public class PaInfo {
    private final long paId;
    private final String nickName;
    private final String avatar;
    private final int chatType;

    public PaInfo(long paId, String nickName, String avatar, int chatType) {
        this.paId = paId;
        this.nickName = nickName;
        this.avatar = avatar;
        this.chatType = chatType;
    }

    public long getPaId() {
        return paId;
    }

    public String getNickName() {
        return nickName;
    }

    /** The account's name; this stand-in keeps one name per account. */
    public String getUsername() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getChatType() {
        return chatType;
    }
}
