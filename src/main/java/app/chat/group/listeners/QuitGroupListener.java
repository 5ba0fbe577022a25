/*
 * Reacts to the result of leaving a group: on success it shows a toast and closes the group
 * settings screen, and on failure it shows a failure toast.
 */
package app.chat.group.listeners;

import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.chat.audio.BooleanResultCallback;

public final class QuitGroupListener implements BooleanResultCallback {

    public final GroupSettingActivity activity;

    public QuitGroupListener(GroupSettingActivity groupSettingActivity) {
        activity = groupSettingActivity;
    }

    @Override
    public void onResult(boolean success, String groupId) {
        if (success) {
            ToastUtils.showShort(R.string.quit_group_success);
            activity.finish();
        } else {
            // On failure the settings screen stays open.
            ToastUtils.showShort(R.string.quit_group_failed);
        }
    }
}
