/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the answer to a
 * group call, on the main thread: code 0 = success, else an error code, its message and, for list
 * answers, an empty list.
 */
package com.baidu.android.imsdk.group;

public interface BIMValueCallBack<T> {
    void onResult(int code, String msg, T data);
}
