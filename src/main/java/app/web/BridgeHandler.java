package app.web;

import android.webkit.WebView;

import app.common.lib.web.UrlInterceptor;

/**
 * Stored in WebBridgeRegistry.handlers, keyed by a scheme string such as "bmtj:".
 */
public interface BridgeHandler extends UrlInterceptor {
    boolean isAvailable();
    boolean handle(String url,WebView webView);

    /** An unavailable handler lets the URL through. */
    @Override
    default boolean intercept(String url, WebView webView) {
            return isAvailable() && handle(url, webView);
    }

    /** A handler that is no longer available after handling a URL is dropped. */
    @Override
    default boolean isOneShot() {
            return !isAvailable();
    }
}
