/*
 * Runs a permission request through PermissionX with the shared reason and settings handlers
 * attached. As a result, every caller gets the same two-stage denial flow: first a retry
 * explanation, then forwarding to system settings.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public final class PermissionRequester {
    public static final void requestPermissions(PermissionMediator request, List<String> permissions, RequestCallback callback) {
        // Both handlers must be registered before request(callback), which starts the flow; the
        // callback receives the final grant result.
        request.permissions(permissions).onExplainRequestReason(PermissionReasonHandler.instance)
                .onForwardToSettings(PermissionSettingHandler.instance).request(callback);
    }

    /**
     * Convenience overload that wraps the activity in a PermissionX mediator.
     */
    public static final void requestPermissions(FragmentActivity activity, List<String> permissions, RequestCallback callback) {
        requestPermissions(PermissionX.init(activity), permissions, callback);
    }
}
