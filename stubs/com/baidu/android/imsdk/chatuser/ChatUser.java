/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: an IM user. In
 * this stand-in a user's uk and buid are both its numeric passport uid.
 */
package com.baidu.android.imsdk.chatuser;

public class ChatUser {
    private final long uk;
    private final long buid;

    public ChatUser(long uk, long buid) {
        this.uk = uk;
        this.buid = buid;
    }

    public long getUk() {
        return uk;
    }

    public long getBuid() {
        return buid;
    }
}
