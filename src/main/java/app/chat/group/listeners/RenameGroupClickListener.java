/*
 * Opens a text-input popup for renaming the group, prefilled with the name currently on screen;
 * the name the user confirms is handled by GroupNameChangeListener.
 */
package app.chat.group.listeners;

import android.view.View;
import android.widget.TextView;

import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.lxj.xpopup.impl.InputConfirmPopupView;

public final class RenameGroupClickListener implements View.OnClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onClick(View v) {
    com.lxj.xpopup.core.PopupInfo popupInfo = new com.lxj.xpopup.core.PopupInfo();
    // The soft keyboard opens on its own, and the popup is destroyed on dismiss, so each click
    // builds a new one.
    popupInfo.autoOpenSoftInput = Boolean.TRUE;
    popupInfo.isDestroyOnDismiss = true;
    TextView groupNameTextView = activity.groupNameTextView;
    // The name currently shown on screen goes to the popup together with
    // GroupNameChangeListener.
    String currentName = groupNameTextView.getText().toString();
    GroupNameChangeListener listener = new GroupNameChangeListener(activity);
    InputConfirmPopupView popup = new InputConfirmPopupView(activity, 0);
    // Title and content are empty strings; only the input hint is set, and it is a fixed literal.
    popup.setTitleContent("", "", "\u8bf7\u8f93\u5165\u7fa4\u540d\u79f0");
    popup.inputContent = currentName;
    popup.setListener(listener, null);
    popup.popupInfo = popupInfo;
    popup.show();
  }

  public RenameGroupClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
