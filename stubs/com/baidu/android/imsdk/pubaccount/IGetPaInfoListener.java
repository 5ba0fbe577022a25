/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the answer to
 * PaManager.getPaInfo (code 0 with the account, or an error code and null).
 */
package com.baidu.android.imsdk.pubaccount;

public interface IGetPaInfoListener {
    void onGetPaInfoResult(int code, String msg, PaInfo paInfo);
}
