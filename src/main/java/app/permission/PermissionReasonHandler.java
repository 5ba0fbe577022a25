/*
 * Singleton callback the permission library invokes when a request is denied but may be retried.
 * It shows a dialog listing the denied permissions, with explanatory text and OK/cancel labels
 * from app resources.
 */
package app.permission;

import com.baidu.icloud.R;
import com.blankj.utilcode.util.Utils;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class PermissionReasonHandler implements ExplainReasonCallback {

    public static final PermissionReasonHandler instance = new PermissionReasonHandler();

    @Override
    public final void onExplainReason(ExplainScope request, List<String> deniedList) {
        // Resources come from the application context, so the callback needs no activity of its
        // own.
        String message = Utils.getApp().getString(R.string.permission_reason);
        String sureLabel = Utils.getApp().getString(R.string.OK);
        String denyLabel = Utils.getApp().getString(R.string.cancel);
        request.showRequestReasonDialog(deniedList, message, sureLabel, denyLabel);
    }
}
