package app.chat.audio;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.CreateResultInfo;

import app.display.TaskRunner;

public final class GroupCreateValueCallback implements BIMValueCallBack {
    @Override
    public final void onResult(int code, String errMsg, Object data) {
        // data must be a CreateResultInfo or null. The result is posted through TaskRunner, so
        // the listener runs there.
        CreateResultInfo createResultInfo = (CreateResultInfo) data;
        TaskRunner.post(new GroupCreateResultRunnable(code, createResultInfo, listener));
    }

    public final GroupCreateCallback listener;

    public GroupCreateValueCallback(GroupCreateCallback listener) {
        this.listener = listener;
    }
}
