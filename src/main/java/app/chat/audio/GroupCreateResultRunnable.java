/*
 * Turns a group-creation result code into a callback: code 0 means success and passes the created
 * group's id, while any other code passes false with an empty id.
 */
package app.chat.audio;

import com.baidu.android.imsdk.group.CreateResultInfo;

public final class GroupCreateResultRunnable implements Runnable {
    public final int code;
    public final CreateResultInfo createResultInfo;
    public final GroupCreateCallback listener;

    public GroupCreateResultRunnable(int code, CreateResultInfo createResultInfo, GroupCreateCallback listener) {
        this.code = code;
        this.createResultInfo = createResultInfo;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (code == 0) {
            // createResultInfo is read only on success, so a non-zero code may arrive with it
            // null.
            String groupId = createResultInfo.groupid;
            listener.onResult(true, groupId);
        } else {
            listener.onResult(false, "");
        }
    }
}
