/*
 * Builds the settings screen in one pass in onCreate. It sets the layout and title, shows the
 * installed app version, and attaches a click listener to each row found in activity_setting.
 * setContentView must run before the findViewById calls or they find nothing. Each lookup is
 * null-checked, so a row missing from the layout is left without a listener instead of failing.
 * Every listener receives this activity except the account-center one, which is a shared
 * singleton.
 */
package com.baidu.icloud.mine.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;

import app.cloud.core.mine.listener.AccountCenterClickListener;
import app.cloud.core.mine.listener.DebugEnvSwitchListener;
import app.cloud.core.mine.listener.ClearCacheClickListener;
import app.cloud.core.mine.listener.LogoutClickListener;
import app.cloud.core.mine.listener.PrivacyAgreementClickListener;
import app.cloud.core.mine.listener.UserAgreementClickListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class SettingActivity extends BaseActivity {
    public int counter;

    @Override
    public String getPageName() {
        return "设置页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        // The centered title view also serves as the trigger for DebugEnvSwitchListener, which
        // receives this activity.
        TextView titleView = (TextView) findViewById(R.id.tv_title_center);
        if (titleView != null) {
            titleView.setOnClickListener(new DebugEnvSwitchListener(this));
        }
        TextView versionView = (TextView) findViewById(R.id.tv_version);
        if (versionView != null) {
            // The version is looked up for the application's own package through Utils.getApp(),
            // not through this activity's context.
            String packageName = Utils.getApp().getPackageName();
            String version = "";
            // When the package name is blank, no lookup happens and the label reads "V " with
            // nothing after it.
            if (!StringUtils.isSpace(packageName)) {
                try {
                    PackageInfo packageInfo = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
                    // A null PackageInfo gives an empty name. A non-null PackageInfo whose
                    // versionName is null throws the NullPointerException below. The catch does
                    // not cover that exception, so it escapes onCreate.
                    String versionName = packageInfo == null ? "" : packageInfo.versionName;
                    if (versionName == null) {
                        throw new NullPointerException("Detected an attempt to return null from a method com.blankj.utilcode.util.AppUtils.getAppVersionName() marked by @androidx.annotation.NonNull");
                    }
                    version = versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // stringPlus joins the prefix and the version: a versionName of "1.0" gives "V 1.0".
            versionView.setText(Intrinsics.stringPlus("V ", version));
        }
        TextView logoutView = (TextView) findViewById(R.id.tv_logout);
        if (logoutView != null) {
            logoutView.setOnClickListener(new LogoutClickListener(this));
        }
        TextView checkUpdateView = (TextView) findViewById(R.id.tv_check_update);
        if (checkUpdateView != null) {
            // The tv_check_update row is bound to ClearCacheClickListener with this activity.
            checkUpdateView.setOnClickListener(new ClearCacheClickListener(this));
        }
        TextView userAgreementView = (TextView) findViewById(R.id.tv_user_protorl);
        if (userAgreementView != null) {
            userAgreementView.setOnClickListener(new UserAgreementClickListener(this));
        }
        TextView privacyAgreementView = (TextView) findViewById(R.id.tv_privacy_protorl);
        if (privacyAgreementView != null) {
            privacyAgreementView.setOnClickListener(new PrivacyAgreementClickListener(this));
        }
        TextView accountCenterView = (TextView) findViewById(R.id.tv_user_center);
        if (accountCenterView != null) {
            // AccountCenterClickListener is used as its shared INSTANCE and gets no reference to
            // this activity.
            accountCenterView.setOnClickListener(AccountCenterClickListener.INSTANCE);
        }
    }
}
