/*
 * Finishes setting up ChatActivity for a public-account chat once the account's PaInfo is loaded.
 * It titles the screen, then adds a Pa23MessageFragment carrying the passed chat UI config to the
 * view_controller container. A null result shows an error toast and closes the chat, and a result
 * that arrives after the activity is finishing or destroyed is ignored.
 */
package app.chat.group.listeners;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.fragment.Pa23MessageFragment;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.UserCache;

public final class OfficialAccount23LoadListener implements UserCache.PaInfoCallback {

  public final ChatActivity activity;

  @Override
  public void onPaInfo(PaInfo paInfo) {
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      if (paInfo != null) {
        CharSequence title = activity.getIntent().getStringExtra("KEY_CHAT_NAME");
        // Falls back to the account's nickname when no chat name was passed.
        if (title == null || title.length() == 0) {
          title = paInfo.getNickName();
        }
        activity.setTitle(title);
        // Unlike the group and user load listeners, this path never calls initSettingsButton.
        activity.fragment = new Pa23MessageFragment(paInfo);
        activity.fragment.setChatUiConfig(activity.getIntent().getParcelableExtra("KEY_CHAT_UI_CONFIG"));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_controller, activity.fragment).commit();
      } else {
        ToastUtils.showShort("\u83b7\u53d6\u8ba2\u9605\u53f7\u4fe1\u606f\u5931\u8d25!");
        activity.finish();
      }
    }
  }

  public OfficialAccount23LoadListener(ChatActivity activity) {
    this.activity = activity;
  }
}
