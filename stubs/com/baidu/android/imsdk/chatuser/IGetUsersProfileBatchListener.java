/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the answer to
 * ChatUserManager.getUsersProfileBatch: the uids asked for and the users found.
 */
package com.baidu.android.imsdk.chatuser;

import java.util.ArrayList;

public interface IGetUsersProfileBatchListener {
    void onGetUsersProfileBatchResult(int code, String msg, ArrayList<Long> uids, ArrayList<ChatUser> users);
}
