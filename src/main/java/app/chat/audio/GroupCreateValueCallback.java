package app.chat.audio;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.CreateResultInfo;

import com.blankj.utilcode.util.ThreadUtils;

public final class GroupCreateValueCallback implements BIMValueCallBack {
    @Override
    public final void onResult(int code, String errMsg, Object data) {
        // data must be a CreateResultInfo or null. The result is posted to the main thread, so
        // the listener runs there.
        CreateResultInfo createResultInfo = (CreateResultInfo) data;
        ThreadUtils.getMainHandler().post(new GroupCreateResultRunnable(code, createResultInfo, listener));
    }

    public final GroupCreateCallback listener;

    public GroupCreateValueCallback(GroupCreateCallback listener) {
        this.listener = listener;
    }
}
