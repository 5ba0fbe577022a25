/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the answer to
 * ChatUserManager.getUser (code 0 with the user, or an error code and null).
 */
package com.baidu.android.imsdk.chatuser;

public interface IGetUserListener {
    void onGetUserResult(int code, long uk, ChatUser user);
}
