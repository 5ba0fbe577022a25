/*
 * Validates a group name typed into an input popup. If it passes, the group manager is asked to
 * rename the group, and GroupNameUpdateCallback updates the label on success.
 */
package app.chat.group.listeners;

import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.manager.GroupManager;
import com.blankj.utilcode.util.ToastUtils;

public final class GroupNameChangeListener implements com.lxj.xpopup.interfaces.OnInputConfirmListener {

    public final GroupSettingActivity activity;

    @Override
    public void onConfirm(String groupNameInput) {
        // Whitespace is trimmed first, so both checks and the saved name use the trimmed text.
        String groupName = kotlin.text.StringsKt.trim((CharSequence) groupNameInput).toString();

        if (kotlin.text.StringsKt.isBlank(groupName)) {
            ToastUtils.showShort("群组名称不能为空!");
        } else if (groupName.length() > activity.groupNameMaxLength) {
            ToastUtils.showShort("群组名最长为 " + activity.groupNameMaxLength + " 字!");
        } else {
            GroupManager.updateGroupName(activity.contacter, groupName, new GroupNameUpdateCallback(activity, groupName));
        }
    }

    public GroupNameChangeListener(GroupSettingActivity groupSettingActivity) {
        activity = groupSettingActivity;
    }
}
