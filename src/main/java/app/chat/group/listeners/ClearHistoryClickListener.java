/*
 * Asks for confirmation before a group's chat history is cleared: a click builds a confirm popup
 * with the clear-record prompt and wires its confirm action to ClearHistoryConfirmListener, which
 * does the deletion.
 */
package app.chat.group.listeners;

import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

public final class ClearHistoryClickListener implements View.OnClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onClick(View v) {
    com.lxj.xpopup.core.PopupInfo popupInfo = new com.lxj.xpopup.core.PopupInfo();
    // The popup is destroyed on dismiss, so each click builds a fresh one.
    popupInfo.isDestroyOnDismiss = true;
    String message = activity.getString(R.string.im_message_clear_chat_record_confirm);
    ClearHistoryConfirmListener listener = new ClearHistoryConfirmListener(activity);
    ConfirmPopupView popup = new ConfirmPopupView(activity, 0);
    popup.setTitleContent("", message, null);
    popup.setCancelText(null);
    popup.setConfirmText(null);
    popup.setListener(listener, null);
    popup.isHideCancel = false;
    popup.popupInfo = popupInfo;
    popup.show();
  }

  public ClearHistoryClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
