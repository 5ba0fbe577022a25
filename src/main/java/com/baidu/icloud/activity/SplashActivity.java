package com.baidu.icloud.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.mobstat.IIgnoreAutoTrace;

import app.ui.account.SplashNavigationTask;
import com.blankj.utilcode.util.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Full-screen splash that hands off to SplashNavigationTask after one second.
 */
public final class SplashActivity extends BaseActivity implements IIgnoreAutoTrace {
    public static final int $stable;

    static {
        $stable = 0;
    }

    @Override
    // com.baidu.icloud.base.activity.BaseActivity
    public String getPageName() {
        return "";
    }

    @Override
    // com.baidu.icloud.base.activity.BaseActivity
    public boolean shouldShowWaterMark() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before setContentView, which is why these steps come
        // before super.onCreate.
        requestWindowFeature(1);
        enableCutoutLayout();
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(5894);
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Runs 1000 ms after creation.
        ThreadUtils.getMainHandler().postDelayed(new SplashNavigationTask(this), 1000L);
    }
}
