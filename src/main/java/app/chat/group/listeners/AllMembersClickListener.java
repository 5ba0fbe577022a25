/*
 * Opens the full member list from a group's settings screen: a click turns the members the
 * settings activity has already loaded into a list of id strings and hands it to
 * AllGroupMemberActivity.
 */
package app.chat.group.listeners;

import android.content.Intent;
import android.view.View;

import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.icloud.im.activity.AllGroupMemberActivity;
import com.baidu.icloud.im.activity.GroupSettingActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AllMembersClickListener implements View.OnClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onClick(View v) {
    ArrayList<String> userIds = new ArrayList<>();
    Iterator<GroupMember> iterator = activity.groupMembers.iterator();
    while (iterator.hasNext()) {
      userIds.add(String.valueOf(iterator.next().getBduid()));
    }
    Intent intent = new Intent(activity, AllGroupMemberActivity.class);
    // The ids go under the extra key KEY_IDS, one string per member in list order; with no members
    // loaded, the list is empty.
    intent.putExtra("KEY_IDS", userIds);
    activity.startActivity(intent);
  }

  public AllMembersClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
