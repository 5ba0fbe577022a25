package app.chat.group.listeners;

import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.manager.GroupManager;
import com.blankj.utilcode.util.ToastUtils;

public final class GroupNameChangeListener implements e.m.b.g.e_2 {

    public final GroupSettingActivity activity;

    @Override
    public void a(String groupNameInput) {
        String groupName = q.z.f.G(groupNameInput).toString();

        if (q.z.f.m(groupName)) {
            ToastUtils.c("群组名称不能为空!");
        } else if (groupName.length() > activity.memberAddLimit) {
            ToastUtils.c("群组名最长为 " + activity.memberAddLimit + " 字!");
        } else {
            GroupManager.Companion companion = GroupManager.Companion;
            String str = activity.contacter;
            // The text view changes only after the server reports success.
            companion.updateGroupName(str, groupName, new GroupNameUpdateCallback(activity, groupName));
        }
    }

    public GroupNameChangeListener(GroupSettingActivity groupSettingActivity) {
        activity = groupSettingActivity;
    }
}
