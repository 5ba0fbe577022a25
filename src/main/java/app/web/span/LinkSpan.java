/*
 * Clickable link span that draws underlined text in the paint's link color and routes a click by
 * the span's URL. A URL with a letters-only scheme followed by :// opens in the app's web view
 * without a title. Any other URL is sent as an ACTION_VIEW intent, but only when some activity
 * resolves it.
 */
package app.web.span;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import app.web.WebBridgeRegistry;

import java.util.regex.Pattern;

public final class LinkSpan extends ClickableSpan {
    public final URLSpan urlSpan;

    public final TextView textView;

    public LinkSpan(URLSpan urlSpan, TextView textView) {
        this.urlSpan = urlSpan;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        String url = this.urlSpan.getURL();
        if (url != null && url.length() > 0 && Pattern.matches("[a-zA-Z]+://[^\\s]*", (CharSequence)url)) {
            // 网页链接在应用内打开
            WebBridgeRegistry.BridgeFacade companion = WebBridgeRegistry.companion;
            Context context = textView.getContext();
            companion.open(context, url, false);
        } else {
            // 其他链接交给能处理它的应用
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            final boolean hasHandler = Utils.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            if (hasHandler) {
                textView.getContext().startActivity(intent);
            }
        }

    }

    @Override
    public void updateDrawState( TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
