/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: told, on the main
 * thread, of every change to the logged-in user's sessions: a message in or out, read marks, a
 * deleted message, a renamed group (onChatSessionUpdate), a cleared or deleted chat
 * (onChatRecordDelete with the category and contacter).
 */
package com.baidu.android.imsdk.chatmessage;

public interface IChatSessionChangeListener {
    void onChatSessionUpdate(ChatSession session, boolean changed);

    void onChatRecordDelete(int category, long contacter);
}
