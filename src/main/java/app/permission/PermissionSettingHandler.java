/*
 * Singleton callback the permission library invokes when denied permissions can only be granted in
 * system settings. It shows a dialog listing them, with text and OK/cancel labels from app
 * resources.
 */
package app.permission;

import com.baidu.icloud.R;
import com.blankj.utilcode.util.Utils;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public final class PermissionSettingHandler implements ForwardToSettingsCallback {

    public static final PermissionSettingHandler instance = new PermissionSettingHandler();

    @Override
    public final void onForwardToSettings(ForwardScope request, List<String> deniedList) {
        String message = Utils.getApp().getString(R.string.permission_in_setting);
        String sureLabel = Utils.getApp().getString(R.string.OK);
        String denyLabel = Utils.getApp().getString(R.string.cancel);
        request.showForwardToSettingsDialog(deniedList, message, sureLabel, denyLabel);
    }
}
