package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;

import app.chat.audio.ThreeStringCallback;
import app.display.TaskRunner;

public final class UpdateGroupNameResultCallback implements BIMValueCallBack<String> {
    public final ThreeStringCallback listener;

    public UpdateGroupNameResultCallback(ThreeStringCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String message, final String groupId) {
        TaskRunner.run(() -> {
            listener.onResult(resultCode, message, groupId);
        });
    }
}
