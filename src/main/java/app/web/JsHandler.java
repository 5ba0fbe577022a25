package app.web;

import android.webkit.WebView;

/**
 * Handles one payload from a web page; results go back through callback, and webView is the page
 * that sent it.
 */
public interface JsHandler {
    /**
     * @param payload 透传payload数据
     * @param callback 结果回调
     * @param webView 来源webview
     */
    void handle(Object payload, ResponseCallback callback, WebView webView);
}
