package app.chat.group.listeners;

import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.lxj.xpopup.impl.ConfirmPopupView;

/**
 * Asks for confirmation before clearing group chat history; the clearing is done in
 * ClearHistoryConfirmListener.
 */
public final class ClearHistoryClickListener implements View.OnClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onClick(View v) {
    e.m.b.d.c popupInfo = new e.m.b.d.c();
    popupInfo.l = true;
    String message = activity.getString(R.string.im_message_clear_chat_record_confirm);
    ClearHistoryConfirmListener listener = new ClearHistoryConfirmListener(activity);
    // Same setup as UserClearHistoryClickListener apart from the activity and listener types.
    // Change both together.
    ConfirmPopupView popup = new ConfirmPopupView(activity, 0);
    popup.z = "";
    popup.A = message;
    popup.B = null;
    popup.C = null;
    popup.D = null;
    popup.t = null;
    popup.u = listener;
    popup.H = false;
    popup.a = popupInfo;
    popup.m();
  }

  public ClearHistoryClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
