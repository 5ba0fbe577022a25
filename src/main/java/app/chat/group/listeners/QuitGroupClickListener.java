/*
 * Starts leaving the group shown in GroupSettingActivity: a click passes the group id and the
 * application context to BIMGroupManager.quitGroup and leaves handling of the outcome to
 * QuitGroupListener.
 */
package app.chat.group.listeners;

import android.view.View;

import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.manager.QuitGroupResultCallback;

import com.blankj.utilcode.util.Utils;

public final class QuitGroupClickListener implements View.OnClickListener {

  public final GroupSettingActivity activity;

  @Override
  public final void onClick(View v) {
    String groupId = activity.contacter;
    // The outcome reaches QuitGroupListener through the wrapper passed as the third
    // argument.
    QuitGroupListener listener = new QuitGroupListener(activity);
    // Utils.getApp supplies the application context here, not the activity itself.
    BIMGroupManager.quitGroup(Utils.getApp(), groupId, new QuitGroupResultCallback(listener));
  }

  public QuitGroupClickListener(GroupSettingActivity activity) {
    this.activity = activity;
  }
}
