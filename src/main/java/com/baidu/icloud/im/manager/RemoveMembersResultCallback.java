/*
 * Passes the SDK's removed id list to the listener on the main thread, replacing it with null for
 * any result code other than 0; the message text is not forwarded.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;

import app.chat.audio.UserIdsCallback;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

public final class RemoveMembersResultCallback implements BIMValueCallBack<ArrayList<String>> {
    public final UserIdsCallback listener;

    public RemoveMembersResultCallback(UserIdsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String message, final ArrayList<String> removedIds) {
        ThreadUtils.runOnUiThread(() -> {
            // A failure code removes no one.
            listener.onUserIds(resultCode == 0 ? removedIds : null);
        });
    }
}
