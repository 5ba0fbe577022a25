/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: told the state of
 * the long connection (LCP) whenever it reports one: 0 = connected.
 */
package com.baidu.android.imsdk.account;

public interface IConnectListener {
    void onResult(int state);
}
