/*
 * Opens the privacy agreement page in WebViewActivity from the settings screen, passing the page
 * address under the url extra and asking for a title bar.
 */
package app.cloud.core.mine.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.mine.activity.SettingActivity;
import com.baidu.icloud.web.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyAgreementClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public PrivacyAgreementClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        // Both checks test the same activity reference under two names; a null one throws before
        // any Intent is built.
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", "https://passport.example/agreement?adapter=1&personal=1");
        intent.putExtra("showTitle", true);
        // The activity itself is the context, so WebViewActivity is started on top of the settings
        // screen.
        context.startActivity(intent);
    }
}
