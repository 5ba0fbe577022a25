/*
 * Starts the app's update check: it optionally shows the activity's loading indicator, then
 * launches UpdateCheckCoroutine on the IO dispatcher in the activity's lifecycle scope. The class
 * also records a formatted time when it loads and holds a shared update popup reference.
 */
package app.update.check;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.baidu.icloud.base.activity.BaseActivity;
import com.lxj.xpopup.core.BasePopupView;

import app.permission.DateUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

public final class SessionHelper {
    public static final String startTime;
    public static BasePopupView updatePopup;

    public static final void startUpdateCheck(BaseActivity context, boolean showLoading, boolean showNoUpdateToast) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The loading indicator is shown only when showLoading is true.
        if (showLoading) {
            context.showLoading();
        }
        // lifecycleScope cancels the coroutine when the activity is destroyed.
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(context);
        // The flags go as toast flag then loading flag, the reverse of this method's parameter
        // order.
        BuildersKt.launch(lifecycleScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateCheckCoroutine(showNoUpdateToast, showLoading, context, null));
    }

    static {
        // startTime holds the time formatted at class load and never changes afterwards.
        startTime = DateUtils.formatNow();
    }
}
