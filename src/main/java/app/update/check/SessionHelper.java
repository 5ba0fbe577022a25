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

/**
 * Starts the update check as a coroutine on the activity's lifecycle scope.
 */
public final class SessionHelper {
    public static final SessionHelper INSTANCE = null;
    public static final String appVersion;
    public static BasePopupView loadingPopup;

    public static final void startSession(BaseActivity context, boolean isSet, boolean isComeFromCleanFile) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The loading indicator is shown only when isSet is true.
        if (isSet) {
            context.showLoading();
        }
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(context);
        // The lifecycle scope cancels this coroutine when the activity is destroyed.
        BuildersKt.launch(lifecycleScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateCheckCoroutine(isComeFromCleanFile, isSet, context, null));
    }

    static {
        DateUtils dateUtils = DateUtils.instance;
        // appVersion holds the time formatted at class load and never changes afterwards.
        appVersion = DateUtils.formatNow();
    }
}
