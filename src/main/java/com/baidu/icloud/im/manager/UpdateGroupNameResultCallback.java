/*
 * Forwards the SDK result code, message and group id unchanged to the listener on the main thread,
 * leaving the success test to the listener rather than reducing it to a flag.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;

import app.chat.audio.ThreeStringCallback;
import com.blankj.utilcode.util.ThreadUtils;

public final class UpdateGroupNameResultCallback implements BIMValueCallBack<String> {
    public final ThreeStringCallback listener;

    public UpdateGroupNameResultCallback(ThreeStringCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String message, final String groupId) {
        ThreadUtils.runOnUiThread(() -> {
            listener.onResult(resultCode, message, groupId);
        });
    }
}
