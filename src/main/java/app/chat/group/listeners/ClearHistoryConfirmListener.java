package app.chat.group.listeners;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.manager.ChatManager;
import com.blankj.utilcode.util.ToastUtils;

/**
 * Confirm handler for the popup built by ClearHistoryClickListener.
 */
public final class ClearHistoryConfirmListener implements e.m.b.g.c {

  public final GroupSettingActivity activity;

  @Override
  public final void a() {
    ChatManager.Companion companion = ChatManager.Companion;
    String contacter = activity.contacter;
    // contacter must be numeric, otherwise parseLong throws. A missing category extra becomes 0.
    companion.clearChatRecord(Long.parseLong(contacter), activity.getIntent().getIntExtra("KEY_CATAGORY", 0));
    ToastUtils.b(R.string.im_message_clear_chat_record_done);
  }

  public ClearHistoryConfirmListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
