package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;

import app.chat.audio.ThreeStringCallback;
import app.display.TaskRunner;

public final class UpdateGroupNameResultCallback implements BIMValueCallBack<String> {
    public final ThreeStringCallback listener;

    public UpdateGroupNameResultCallback(ThreeStringCallback threeStringCallback) {
        this.listener = threeStringCallback;
    }

    @Override
    public void onResult(int i, String message, final String groupId) {
        final int resultCode = i;
        final String resultMessage = message;
        final ThreeStringCallback threeStringCallback = listener;
        TaskRunner.run(() -> {
            threeStringCallback.onResult(resultCode, resultMessage, groupId);
        });
    }
}
