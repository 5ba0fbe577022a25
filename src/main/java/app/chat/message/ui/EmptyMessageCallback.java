/*
 * Shared singleton permission-request callback whose onResult does nothing, for requests where the
 * granted and denied lists are not needed.
 */
package app.chat.message.ui;

import java.util.List;

// Callback that ignores the result.
public final class EmptyMessageCallback implements com.permissionx.guolindev.callback.RequestCallback {

    public static final EmptyMessageCallback INSTANCE = new EmptyMessageCallback();

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
    }
}
