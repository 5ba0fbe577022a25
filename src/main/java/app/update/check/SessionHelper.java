package app.update.check;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.baidu.icloud.base.activity.BaseActivity;
import com.lxj.xpopup.core.BasePopupView;

import app.permission.DateUtils;

import l.a.g0;

import q.u.b.e_2;

/**
 * Starts the update check as a coroutine on the activity's lifecycle scope.
 */
public final class SessionHelper {
    public static final SessionHelper INSTANCE = null;
    public static final String appVersion;
    public static BasePopupView loadingPopup;

    public static final void startSession(BaseActivity context, boolean isSet, boolean isComeFromCleanFile) {
        e_2.e(context, "context");
        // The loading indicator is shown only when isSet is true.
        if (isSet) {
            context.showLoading();
        }
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(context);
        g0 dispatchers = g0.c;
        // The lifecycle scope cancels this coroutine when the activity is destroyed.
        q.a.H(lifecycleScope, g0.b_3, null, new UpdateCheckCoroutine(isComeFromCleanFile, isSet, context, null), 2, null);
    }

    static {
        DateUtils dateUtils = DateUtils.instance;
        // appVersion holds the time formatted at class load and never changes afterwards.
        appVersion = DateUtils.formatNow();
    }
}
