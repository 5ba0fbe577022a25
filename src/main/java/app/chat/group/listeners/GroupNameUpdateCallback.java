package app.chat.group.listeners;

import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.ThreeStringCallback;

public final class GroupNameUpdateCallback implements ThreeStringCallback {

    public final GroupSettingActivity activity;

    public final String groupName;

    public GroupNameUpdateCallback(GroupSettingActivity groupSettingActivity, String groupName) {
        this.activity = groupSettingActivity;
        this.groupName = groupName;
    }

    @Override
    public void onResult(int code, String msg, String groupId) {
        if (code == 0) {
            this.activity.groupNameTextView.setText(groupName);
        } else {
            // On failure the label keeps its old text and the server message is shown in a toast.
            ToastUtils.showShort(msg);
        }
    }
}
