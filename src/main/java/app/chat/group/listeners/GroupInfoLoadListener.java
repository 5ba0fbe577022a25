/*
 * Finishes setting up ChatActivity for a group chat once the group's info is loaded. It titles the
 * screen with the group name, adds a GroupMessageFragment with the passed chat UI config to the
 * view_controller container and shows the settings button. When no info came back, it toasts an
 * error and closes the chat.
 */
package app.chat.group.listeners;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.fragment.GroupMessageFragment;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.UserCache;

public final class GroupInfoLoadListener implements UserCache.GroupInfoCallback {

  public final ChatActivity activity;

  @Override
  public void onGroupInfo(GroupInfo groupInfo) {
    // A result that arrives after the activity began finishing or was destroyed is ignored, so no
    // fragment is added to a screen that is going away.
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      if (groupInfo != null) {
        activity.setTitle(groupInfo.getGroupName());
        activity.fragment = new GroupMessageFragment(groupInfo);
        activity.fragment.setChatUiConfig(activity.getIntent().getParcelableExtra("KEY_CHAT_UI_CONFIG"));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_controller, activity.fragment).commit();
        ChatActivity.initSettingsButton(activity);
      } else {
        ToastUtils.showShort("\u83b7\u53d6\u7fa4\u7ec4\u4fe1\u606f\u5931\u8d25!");
        activity.finish();
      }
    }
  }

  public GroupInfoLoadListener(ChatActivity activity) {
    this.activity = activity;
  }
}
