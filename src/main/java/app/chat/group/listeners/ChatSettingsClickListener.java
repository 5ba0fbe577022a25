/*
 * Opens the settings screen that matches the chat shown in ChatActivity. A one-to-one chat goes to
 * UserSettingActivity and a group chat to GroupSettingActivity, and both screens receive the
 * contacter id and the category as intent extras.
 */
package app.chat.group.listeners;

import android.content.Intent;
import android.view.View;

import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.activity.UserSettingActivity;
import com.baidu.icloud.im.fragment.BaseMessageFragment;
import com.baidu.icloud.im.fragment.GroupMessageFragment;
import com.baidu.icloud.im.fragment.UserMessageFragment;

public final class ChatSettingsClickListener implements View.OnClickListener {

  public final ChatActivity activity;

  @Override
  public final void onClick(View v) {
    // When the fragment is neither type, including null before any chat info has loaded, neither
    // branch matches and the click does nothing.
    BaseMessageFragment fragment = activity.fragment;
    if (fragment instanceof UserMessageFragment) {
      long contacter = fragment.getContacter();
      int category = activity.fragment.getCategory();
      Intent intent = new Intent(activity, UserSettingActivity.class);
      // UserClearHistoryConfirmListener reads these keys back from the settings screen's intent:
      // KEY_CONTACTER as a long and KEY_CATAGORY as an int.
      intent.putExtra("KEY_CONTACTER", contacter);
      intent.putExtra("KEY_CATAGORY", category);
      activity.startActivity(intent);
    } else if (fragment instanceof GroupMessageFragment) {
      long contacter = fragment.getContacter();
      int category = activity.fragment.getCategory();
      Intent intent = new Intent(activity, GroupSettingActivity.class);
      intent.putExtra("KEY_CONTACTER", contacter);
      intent.putExtra("KEY_CATAGORY", category);
      activity.startActivity(intent);
    }
  }

  public ChatSettingsClickListener(ChatActivity activity) {
    this.activity = activity;
  }
}
