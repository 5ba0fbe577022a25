package app.web;

import android.webkit.WebView;

/**
 * Stored in WebBridgeRegistry.handlers, keyed by a scheme string such as "bmtj:".
 */
public interface BridgeHandler {
        boolean isAvailable();
        boolean handle(String url,WebView webView);
}
