/*
 * Asks for confirmation before a one-to-one chat's history is cleared. It uses the same popup
 * setup as ClearHistoryClickListener but is wired to UserClearHistoryConfirmListener on
 * UserSettingActivity.
 */
package app.chat.group.listeners;

import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.UserSettingActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

public final class UserClearHistoryClickListener implements View.OnClickListener {

  public final UserSettingActivity activity;

  @Override
  public final void onClick(View v) {
    com.lxj.xpopup.core.PopupInfo popupInfo = new com.lxj.xpopup.core.PopupInfo();
    popupInfo.isDestroyOnDismiss = true;
    String message = activity.getString(R.string.im_message_clear_chat_record_confirm);
    UserClearHistoryConfirmListener listener = new UserClearHistoryConfirmListener(activity);
    ConfirmPopupView popup = new ConfirmPopupView(activity, 0);
    // The title is empty and the body is the clear-record prompt; isHideCancel set to false keeps
    // the cancel button shown.
    popup.setTitleContent("", message, null);
    popup.setCancelText(null);
    popup.setConfirmText(null);
    popup.setListener(listener, null);
    popup.isHideCancel = false;
    popup.popupInfo = popupInfo;
    popup.show();
  }

  public UserClearHistoryClickListener(UserSettingActivity activity) {
    this.activity = activity;
  }
}
