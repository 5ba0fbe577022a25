/*
 * Opens the user agreement in WebViewActivity from the login screen. It passes the page address as
 * the url extra and sets showTitle to true.
 */
package app.ui.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.activity.LoginActivity;
import com.baidu.icloud.web.WebViewActivity;

public final class UserAgreementClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public UserAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Context context = this.activity;
        Intent intent = new Intent(context, WebViewActivity.class);
        // The address points into the app's packaged assets rather than to a remote server.
        intent.putExtra("url", "file:///android_asset/\u4e91\u4e0a\u767e\u5ea6\u670d\u52a1\u534f\u8bae");
        intent.putExtra("showTitle", true);
        context.startActivity(intent);
    }
}
