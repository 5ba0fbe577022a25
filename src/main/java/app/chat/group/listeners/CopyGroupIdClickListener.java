/*
 * Copies the group id held by the settings screen to the clipboard on a click and confirms the
 * copy with a short toast.
 */
package app.chat.group.listeners;

import android.view.View;

import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.ClipboardUtils;

public final class CopyGroupIdClickListener implements View.OnClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onClick(View v) {
    String groupId = activity.contacter;
    ClipboardUtils.copyText(groupId);
    // The toast text is a fixed literal, not a string resource, so it does not follow the app's
    // resource localisation.
    ToastUtils.showShort("\u7fa4\u7ec4 ID \u5df2\u7ecf\u590d\u5236\u5230\u526a\u5207\u677f");
  }

  public CopyGroupIdClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
