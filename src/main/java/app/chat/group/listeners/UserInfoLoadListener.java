/*
 * Finishes setting up ChatActivity for a one-to-one chat once the ChatUser is loaded. It asks for
 * the user's details so ChatTitleListener can set the title, adds a UserMessageFragment to the
 * view_controller container and shows the settings button. A null user toasts an error and closes
 * the chat, and a late result after finishing or destruction is ignored.
 */
package app.chat.group.listeners;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.fragment.UserMessageFragment;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.UserCache;

public final class UserInfoLoadListener implements UserCache.ChatUserCallback {

  public final ChatActivity activity;

  @Override
  public void onChatUser(ChatUser chatUser) {
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      if (chatUser != null) {
        String contacterId = activity.contacterId;
        // The chat title becomes the user's name once it is known.
        UserCache.UserCacheOps.fetchUsersByIds(java.util.Collections.singletonList(contacterId), new ChatTitleListener(activity));
        // The fragment gets the KEY_CHAT_UI_CONFIG parcelable before the fragment transaction is
        // committed; a missing extra passes null.
        activity.fragment = new UserMessageFragment(chatUser);
        activity.fragment.setChatUiConfig(activity.getIntent().getParcelableExtra("KEY_CHAT_UI_CONFIG"));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_controller, activity.fragment).commit();
        ChatActivity.initSettingsButton(activity);
      } else {
        ToastUtils.showShort("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25!");
        activity.finish();
      }
    }
  }

  public UserInfoLoadListener(ChatActivity activity) {
    this.activity = activity;
  }
}
