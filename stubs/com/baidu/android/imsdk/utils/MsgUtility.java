/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: message helpers.
 */
package com.baidu.android.imsdk.utils;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

public final class MsgUtility {
    private MsgUtility() {
    }

    /** Notices (group events 1001-1006, tips 2001, customer notices 2002...) have types from 1000. */
    public static boolean isNotice(ChatMsg msg) {
        return msg != null && msg.getMsgType() >= 1000;
    }
}
