/*
 * Re-runs IM setup each time the app comes to the foreground. The setup then reconnects, and logs
 * in again if the session is not logged in.
 */
package com.baidu.icloud.im.manager;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 状态回调时重新初始化IM
 */
public final class IMActivityCallback implements Utils.OnAppStatusChangedListener {
    public final Context context;

    public IMActivityCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onForeground(Activity activity) {
        IMManager.companion.init(context);
    }

    @Override
    public void onBackground(Activity activity) {
    }
}
