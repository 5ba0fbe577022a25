/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the answer to
 * BIMManager.getChatSession, on the main thread.
 */
package com.baidu.android.imsdk.chatmessage;

import java.util.List;

public interface IGetSessionListener {
    void onGetSessionResult(List<ChatSession> sessions);
}
