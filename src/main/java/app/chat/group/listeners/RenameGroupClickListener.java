package app.chat.group.listeners;

import android.view.View;
import android.widget.TextView;

import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.lxj.xpopup.impl.InputConfirmPopupView;

/**
 * Builds an input popup for renaming the group, with a new popup and settings object on each
 * click.
 */
public final class RenameGroupClickListener implements View.OnClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onClick(View v) {
    e.m.b.d.c popupInfo = new e.m.b.d.c();
    popupInfo.g = Boolean.TRUE;
    popupInfo.l = true;
    TextView groupNameTextView = activity.groupNameTextView;
    // The name currently shown on screen goes to the popup together with
    // RenameGroupConfirmListener.
    String currentName = groupNameTextView.getText().toString();
    RenameGroupConfirmListener listener = new RenameGroupConfirmListener(activity);
    InputConfirmPopupView popup = new InputConfirmPopupView(activity, 0);
    popup.z = "";
    popup.A = "";
    popup.B = "\u8bf7\u8f93\u5165\u7fa4\u540d\u79f0";
    popup.I = currentName;
    popup.J = null;
    popup.K = listener;
    popup.a = popupInfo;
    popup.m();
  }

  public RenameGroupClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
