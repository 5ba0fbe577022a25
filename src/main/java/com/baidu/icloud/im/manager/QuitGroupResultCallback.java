package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;

import app.chat.audio.BooleanResultCallback;
import com.blankj.utilcode.util.ThreadUtils;

public final class QuitGroupResultCallback implements BIMValueCallBack<String> {
    public final BooleanResultCallback listener;

    public QuitGroupResultCallback(BooleanResultCallback booleanResultCallback) {
        this.listener = booleanResultCallback;
    }

    @Override
    public void onResult(int i, String message, final String groupId) {
        final int resultCode = i;
        final BooleanResultCallback booleanResultCallback = listener;
        ThreadUtils.runOnUiThread(() -> {
            // Only result code 0 counts as success. The message is dropped and groupId passes
            // through unchanged.
            booleanResultCallback.onResult(resultCode == 0, groupId);
        });
    }
}
