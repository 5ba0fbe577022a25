package app.common.lib.web;

import android.webkit.WebView;

/**
 * Consulted by WebViewActivity before a page navigates to a URL that contains the key it is
 * registered under in WebBridgeRegistry.handlers.
 */
public interface UrlInterceptor {
    /** True when the URL was handled here and the web view must not load it. */
    boolean intercept(String url, WebView webView);

    /** True when the interceptor is removed after it handled a URL. */
    boolean isOneShot();
}
