/*
 * Opens the agreement page in WebViewActivity when it is tapped on the login screen. It passes the
 * page address as the url extra and sets showTitle to true.
 */
package app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.activity.LoginActivity;
import com.baidu.icloud.web.WebViewActivity;

public final class PrivacyAgreementClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PrivacyAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Context context = this.activity;
        Intent intent = new Intent(context, WebViewActivity.class);
        // Unlike the user agreement, this page is loaded from a remote https address, not from the
        // app's assets.
        intent.putExtra("url", "https://passport.example/passport/agreement?adapter=1&personal=1");
        intent.putExtra("showTitle", true);
        context.startActivity(intent);
    }
}
