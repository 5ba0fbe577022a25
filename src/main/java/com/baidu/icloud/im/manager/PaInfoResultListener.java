/*
 * Delivers the SDK's public-account lookup to UserCache.PaInfoCallback on the main thread.
 * InfoManager.getPaInfo creates one per request. In ChatActivity the callback is an
 * OfficialAccount23LoadListener or an OfficialAccount25LoadListener, depending on the chat type.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.pubaccount.IGetPaInfoListener;
import com.baidu.android.imsdk.pubaccount.PaInfo;

import app.chat.audio.UserCache;

import com.blankj.utilcode.util.ThreadUtils;

public final class PaInfoResultListener implements IGetPaInfoListener {

    /**
     * Not null-checked, and invoked on the main thread once per reply.
     */
    public final UserCache.PaInfoCallback callback;

    public PaInfoResultListener(UserCache.PaInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * 公共账号信息查询回调处理
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     * @param paInfo  公众号信息
     */
    @Override
    public void onGetPaInfoResult(int errCode, String errMsg, PaInfo paInfo) {
        ThreadUtils.runOnUiThread(() -> {
            // errCode and errMsg are dropped. paInfo is forwarded as given with no null fallback,
            // unlike the list callbacks.
            callback.onPaInfo(paInfo);
        });
    }
}
