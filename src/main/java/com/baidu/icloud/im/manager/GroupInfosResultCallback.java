/*
 * Adapts the SDK's group-info reply to UserCache.GroupInfoListCallback on the main thread.
 * InfoManager uses it for list lookups and, wrapped in GroupInfoCallbackAdapter, for single-group
 * lookups, so both paths share its empty-list fallback.
 */
package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.GroupInfo;

import app.chat.audio.UserCache;

import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

public final class GroupInfosResultCallback implements BIMValueCallBack<ArrayList<GroupInfo>> {

    /**
     * Not null-checked, so a null callback fails only when the reply arrives, on the main thread.
     */
    public final UserCache.GroupInfoListCallback callback;

    public GroupInfosResultCallback(UserCache.GroupInfoListCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取群信息回调
     *
     * @param errCode   错误码
     * @param errMsg    错误信息
     * @param groupList 群信息
     */
    @Override
    public void onResult(int errCode, String errMsg, ArrayList<GroupInfo> groupList) {
        ThreadUtils.runOnUiThread(() -> {
            // A null list becomes a new empty list, so the callback never gets null. errCode and
            // errMsg are dropped, so a failed query looks like having no groups.
            callback.onGroupInfos(groupList == null ? new ArrayList<>() : groupList);
        });
    }
}
