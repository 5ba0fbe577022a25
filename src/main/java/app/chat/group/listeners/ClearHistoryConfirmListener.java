/*
 * Runs when the user confirms clearing a group's history: it deletes the stored messages for that
 * group and shows a done toast.
 */
package app.chat.group.listeners;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.manager.ChatManager;
import com.blankj.utilcode.util.ToastUtils;

public final class ClearHistoryConfirmListener implements com.lxj.xpopup.interfaces.OnConfirmListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onConfirm() {
    // contacter must parse as a decimal long, or Long.parseLong throws NumberFormatException; a
    // missing KEY_CATAGORY extra gives category 0.
    ChatManager.chatActions.deleteMessages(Long.parseLong(activity.contacter), activity.getIntent().getIntExtra("KEY_CATAGORY", 0));
    ToastUtils.showShort(R.string.im_message_clear_chat_record_done);
  }

  public ClearHistoryConfirmListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
