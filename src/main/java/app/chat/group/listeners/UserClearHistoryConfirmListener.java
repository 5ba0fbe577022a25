package app.chat.group.listeners;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.UserSettingActivity;
import com.baidu.icloud.im.manager.ChatManager;
import com.blankj.utilcode.util.ToastUtils;

public final class UserClearHistoryConfirmListener implements e.m.b.g.c {

  public final UserSettingActivity activity;

  @Override
  public final void a() {
    // Reads the contact as a long extra, unlike the group version, which parses a string field.
    // Missing extras become 0.
    ChatManager.Companion.clearChatRecord(
        activity.getIntent().getLongExtra("KEY_CONTACTER", 0L),
        activity.getIntent().getIntExtra("KEY_CATAGORY", 0));
    ToastUtils.b(R.string.im_message_clear_chat_record_done);
  }

  public UserClearHistoryConfirmListener(UserSettingActivity activity) {
    this.activity = activity;
  }
}
