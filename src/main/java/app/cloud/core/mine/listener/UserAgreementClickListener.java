/*
 * Opens the user agreement, bundled as an app asset, in WebViewActivity with a title bar, started
 * from the settings activity.
 */
package app.cloud.core.mine.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.mine.activity.SettingActivity;
import com.baidu.icloud.web.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgreementClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public UserAgreementClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "file:///android_asset/云上百度服务协议");
        intent.putExtra("showTitle", true);
        context.startActivity(intent);
    }
}
