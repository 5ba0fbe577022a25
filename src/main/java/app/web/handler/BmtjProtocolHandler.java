/*
 * Always reports itself available and always consumes the URL, passing each one to the statistics
 * SDK as an H5 event with the web view's context.
 */
package app.web.handler;

import android.webkit.WebView;

import app.web.BridgeHandler;

import com.baidu.mobstat.StatService;

/**
 * Hands the "bmtj:" URLs of a page's Mobstat H5 statistics script to the statistics SDK bound to
 * the web view (StatService.bindJSInterface), instead of letting the web view navigate to them.
 */
public final class BmtjProtocolHandler implements BridgeHandler {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean handle(String url, WebView webView) {
        StatService.onH5Event(webView.getContext(), url);
        return true;
    }
}
