/*
 * Turns the SDK result into a boolean and group id for the listener on the main thread: result
 * code 0 gives true, any other code false, and the message text is dropped.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;

import app.chat.audio.BooleanResultCallback;
import com.blankj.utilcode.util.ThreadUtils;

public final class QuitGroupResultCallback implements BIMValueCallBack<String> {
    public final BooleanResultCallback listener;

    public QuitGroupResultCallback(BooleanResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String message, final String groupId) {
        ThreadUtils.runOnUiThread(() -> {
            listener.onResult(resultCode == 0, groupId);
        });
    }
}
