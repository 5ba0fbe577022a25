/*
 * Tests the hidden environment switch screen and the stored ENV value applied at application
 * start. Switching needs a confirm dialog. Confirming stores ENV, updates the HTTP, API and app
 * config base URLs and opens home. Cancelling leaves everything unchanged, and choosing the
 * environment already in use only shows a toast.
 */
package com.baidu.icloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.baidu.icloud.im.ImTestEnv.toast;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.base.BaseApplication;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.download.HttpManager;
import app.login.AppConfig;
import app.web.ApiUrls;

/** The hidden environment switch (ENV), from its own screen, and the stored environment at start. */
public class SwitchEnvActivityTest extends StartTestBase {
    /**
     * Reads the line showing the current environment.
     */
    private static String current(SwitchEnvActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_current_env)).getText().toString();
    }

    @Test
    public void switchToQaAfterConfirmAndBack() {
        SwitchEnvActivity activity = Robolectric.setupActivity(SwitchEnvActivity.class);
        assertEquals("当前为线上环境", current(activity));
        // With no ENV stored the screen is online, so choosing online again only toasts and opens
        // no dialog.
        activity.findViewById(R.id.tv_switch_to_ol).performClick();
        assertEquals("您已经在线上环境了", toast());

        activity.findViewById(R.id.tv_switch_to_qa).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定切换环境吗?", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        // button1 confirms. After that ENV is "qa", all three base URLs point at the staging
        // hosts, and home is started.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals("环境切换成功", toast());
        assertEquals("qa", CacheDoubleStaticUtils.getString("ENV"));
        assertEquals("http://admin.staging.example", HttpManager.baseUrl);
        assertEquals("http://staging.example", ApiUrls.baseUrl);
        assertEquals("http://admin.corp.example", AppConfig.baseUrl);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A new screen reads the stored ENV and shows the test environment.
        activity = Robolectric.setupActivity(SwitchEnvActivity.class);
        assertEquals("当前为测试环境", current(activity));
        activity.findViewById(R.id.tv_switch_to_qa).performClick();
        assertEquals("您已经在测试环境了", toast());
        activity.findViewById(R.id.tv_switch_to_ol).performClick();
        idle();
        // button2 cancels: ENV stays "qa" and no screen starts.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        idle();
        assertEquals("qa", CacheDoubleStaticUtils.getString("ENV"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theStoredEnvironmentIsAppliedAtStart() {
        // Running the application's onCreate again reads ENV, so "qa" applies the staging URLs and
        // "ol" restores the online ones.
        CacheDoubleStaticUtils.put("ENV", "qa");
        ((BaseApplication) app).onCreate();
        assertEquals("http://admin.staging.example", HttpManager.baseUrl);
        assertEquals("http://staging.example", ApiUrls.baseUrl);
        CacheDoubleStaticUtils.put("ENV", "ol");
        ((BaseApplication) app).onCreate();
        assertEquals("https://portal.example", HttpManager.baseUrl);
        assertEquals("https://frontend.example", ApiUrls.baseUrl);
    }
}
