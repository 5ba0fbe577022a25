package com.baidu.icloud.im.manager;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.GroupInfo;

import app.chat.audio.UserCache;

import com.blankj.utilcode.util.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InfoManager$Companion$getGroupInfos$1 implements BIMValueCallBack<ArrayList<GroupInfo>> {

    public final UserCache.GroupInfoListCallback getGroupInfosListener;

    public InfoManager$Companion$getGroupInfos$1(UserCache.GroupInfoListCallback getGroupInfosListener) {
        this.getGroupInfosListener = getGroupInfosListener;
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
            Intrinsics.checkNotNullParameter(getGroupInfosListener, "$getGroupInfosListener");
            // A null list becomes a new empty list, so the callback never gets null. errCode and
            // errMsg are dropped, so a failed query looks like having no groups.
            getGroupInfosListener.onGroupInfos(groupList == null ? new ArrayList<>() : groupList);
        });
    }
}
