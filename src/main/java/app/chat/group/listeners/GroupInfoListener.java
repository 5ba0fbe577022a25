/*
 * Receives group details and copies the group name into the group settings screen's name label.
 */
package app.chat.group.listeners;

import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.icloud.im.activity.GroupSettingActivity;

import app.chat.audio.UserCache.GroupInfoCallback;

public final class GroupInfoListener implements GroupInfoCallback {

    public final GroupSettingActivity activity;

    public GroupInfoListener(GroupSettingActivity groupSettingActivity) {
        activity = groupSettingActivity;
    }

    @Override
    public void onGroupInfo(GroupInfo groupInfo) {
        // A null result leaves the label showing whatever text it had before.
        if (groupInfo != null) {
            activity.groupNameTextView.setText(groupInfo.getGroupName());
        }
    }
}
