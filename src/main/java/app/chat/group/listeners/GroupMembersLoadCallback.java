/*
 * Feeds loaded group members into GroupSettingActivity by appending them to its groupMembers list
 * and then refreshing the member list view.
 */
package app.chat.group.listeners;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.icloud.im.activity.GroupSettingActivity;

import java.util.ArrayList;

public final class GroupMembersLoadCallback implements BIMValueCallBack {

  public final GroupSettingActivity activity;

  @Override
  public final void onResult(int resultCode, String resultMsg, Object data) {
    ArrayList members = (ArrayList) data;
    // This appends rather than replaces, so a second result adds its members after the first,
    // duplicates included.
    activity.groupMembers.addAll(members);
    activity.refreshMemberList();
  }

  public GroupMembersLoadCallback(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
