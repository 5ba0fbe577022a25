/*
 * Shows a full-screen splash layout and, one second later, posts SplashNavigationTask to the main
 * thread. The window is set up before super.onCreate and setContentView, because
 * requestWindowFeature must come before any content is added.
 */
package com.baidu.icloud.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.mobstat.IIgnoreAutoTrace;

import app.ui.account.SplashNavigationTask;
import com.blankj.utilcode.util.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends BaseActivity implements IIgnoreAutoTrace {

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
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        enableCutoutLayout();
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // Lays content out behind the status and navigation bars and hides both; in immersive
        // sticky mode, a swipe shows them only briefly.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The 1000 ms delay counts from this post, not from when the layout is first drawn.
        ThreadUtils.getMainHandler().postDelayed(new SplashNavigationTask(this), 1000L);
    }
}
