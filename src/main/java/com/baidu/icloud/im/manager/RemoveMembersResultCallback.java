package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;

import app.chat.audio.UserIdsCallback;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

public final class RemoveMembersResultCallback implements BIMValueCallBack<ArrayList<String>> {
    public final UserIdsCallback listener;

    public RemoveMembersResultCallback(UserIdsCallback userIdsCallback) {
        this.listener = userIdsCallback;
    }

    @Override
    public void onResult(int i, String message, final ArrayList<String> arrayList) {
        final UserIdsCallback userIdsCallback = listener;
        ThreadUtils.runOnUiThread(() -> {
            // A failure code removes no one.
            userIdsCallback.onUserIds(i == 0 ? arrayList : null);
        });
    }
}
