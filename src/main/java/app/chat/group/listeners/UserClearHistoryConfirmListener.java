/*
 * Runs when clearing a one-to-one chat's history is confirmed: it deletes that chat's messages and
 * shows a done toast.
 */
package app.chat.group.listeners;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.UserSettingActivity;
import com.baidu.icloud.im.manager.ChatManager;
import com.blankj.utilcode.util.ToastUtils;

public final class UserClearHistoryConfirmListener implements com.lxj.xpopup.interfaces.OnConfirmListener {

  public final UserSettingActivity activity;

  @Override
  public final void onConfirm() {
    // Both values come from the keys ChatSettingsClickListener puts on the settings screen's
    // intent; missing extras default to contacter 0 and category 0.
    ChatManager.chatActions.deleteMessages(
        activity.getIntent().getLongExtra("KEY_CONTACTER", 0L),
        activity.getIntent().getIntExtra("KEY_CATAGORY", 0));
    ToastUtils.showShort(R.string.im_message_clear_chat_record_done);
  }

  public UserClearHistoryConfirmListener(UserSettingActivity activity) {
    this.activity = activity;
  }
}
