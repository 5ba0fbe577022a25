/*
 * Receives a group's member list for ChatActivity. Only whether the list holds any members is
 * used; resultCode and resultMsg are not read.
 */
package app.chat.group.listeners;

import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.icloud.im.activity.ChatActivity;

import java.util.ArrayList;

public final class GroupMembersCallback implements BIMValueCallBack {

  public final ChatActivity activity;

  @Override
  public final void onResult(int resultCode, String resultMsg, Object data) {
    // data must be an ArrayList, or the cast throws ClassCastException; a null data makes isEmpty
    // throw.
    ArrayList members = (ArrayList) data;
    // Leaves the chat when the group has no members.
    if (members.isEmpty()) {
      activity.finish();
    }
  }

  public GroupMembersCallback(ChatActivity activity) {
    this.activity = activity;
  }
}
