package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.pubaccount.IGetPaInfoListener;
import com.baidu.android.imsdk.pubaccount.PaInfo;

import app.chat.audio.UserCache;

import com.blankj.utilcode.util.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InfoManager$Companion$getPaInfo$1 implements IGetPaInfoListener {

    public final UserCache.PaInfoCallback getPaInfoListener;

    public InfoManager$Companion$getPaInfo$1(UserCache.PaInfoCallback getPaInfoListener) {
        this.getPaInfoListener = getPaInfoListener;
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
            Intrinsics.checkNotNullParameter(getPaInfoListener, "$getPaInfoListener");
            // errCode and errMsg are dropped. paInfo is forwarded as given with no null fallback,
            // unlike the list callbacks.
            getPaInfoListener.onPaInfo(paInfo);
        });
    }
}
