/*
 * Shows a URL in an AgentWeb view and links the page to native code through a JavaScript bridge.
 * start() packs the url and showTitle extras, and onCreate builds the AgentWeb inside the
 * container layout and loads the url. Every URL load passes webViewClient: registered URL
 * interceptors get the first chance, then wvjbscheme bridge URLs are handled in place, and
 * anything else loads normally. The JsBridge is built lazily by initJsBridge, and lifecycle and
 * key events are forwarded to AgentWeb, which onCreate must have assigned first.
 */
package com.baidu.icloud.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.baidu.mobstat.StatService;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import app.web.JsHandler;
import app.common.lib.web.UrlInterceptor;
import app.web.WebBridgeRegistry;

import app.webbridge.js.BridgeMessage;
import app.webbridge.js.JsBridge;
import app.webbridge.js.MessageDispatcher;
import app.webbridge.js.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class WebViewActivity extends BaseActivity implements IIgnoreAutoTrace {
    /**
     * Null until initJsBridge first runs; after that the same bridge serves every page loaded in
     * this activity, and handler registration is not repeated.
     */
    public JsBridge jsBridgeHelper;
    public LinearLayout linearLayout;
    public TextView titleTextView;
    /**
     * Assigned once in onCreate; getAgentWeb throws until then.
     */
    public AgentWeb agentWeb;

    /**
     * Mirrors each page title into the title text view, which onCreate assigns before AgentWeb is
     * built; the text is updated even while the title bar is hidden.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(title, "title");
            super.onReceivedTitle(webView, title);
            TextView textView = titleTextView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitleTextView");
                throw null;
            }
            textView.setText(title);
        }
    };

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            // Creates the bridge if needed before jsBridgeHelper is read below; does nothing once
            // the bridge exists.
            initJsBridge();
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(webView, "webview");
            // The first registered interceptor whose key occurs in the url decides
            Iterator<String> iterator = WebBridgeRegistry.handlers.keySet().iterator();
            boolean result = false;
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Plain case-sensitive substring match: key "pay" matches both ".../pay?id=1" and
                // ".../repayment".
                if (!StringsKt.contains(url, key, false)) {
                    continue;
                }
                // Only the first matching key is tried. If its interceptor is missing or returns
                // false, the loop still stops and the load goes to the bridge check rather than to
                // other matching keys; which key comes first depends on the map's iteration order.
                UrlInterceptor interceptor = WebBridgeRegistry.handlers.get(key);
                result = interceptor != null && interceptor.intercept(url, webView);
                // A one-shot interceptor is removed through the iterator after it consumes a load,
                // so the next matching url is not intercepted; an interceptor that declines stays
                // registered.
                if (result && interceptor.isOneShot()) {
                    iterator.remove();
                }
                break;
            }
            if (!result) {
                JsBridge jsBridge = jsBridgeHelper;
                if (jsBridge == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mJSBridgeHelper");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(url, "url");
                // Every wvjbscheme url is consumed here, including unknown ones that are only
                // logged, so bridge urls never reach the WebView as navigations.
                if (StringsKt.startsWith(url, "wvjbscheme", false)) {
                    if (StringsKt.indexOf(url, "__BRIDGE_LOADED__", 0, false) > 0) {
                        try {
                            // The bridge script is read from assets only the first time and cached
                            // on the bridge; if the asset reads as empty, the cache stays empty
                            // and the read is retried on the next load.
                            if (TextUtils.isEmpty(jsBridge.bridgeScript)) {
                                InputStream stream = jsBridge.webView.getResources().getAssets()
                                        .open("WebViewJavascriptBridge.js");
                                Intrinsics.checkNotNullExpressionValue(stream, "webView.resources.assets.open(\"WebViewJavascriptBridge.js\")");
                                String script = "";
                                try {
                                    // The \A delimiter matches only at the start of input, so the
                                    // single token is the whole file; an empty file has no token
                                    // and leaves script empty.
                                    Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
                                    if (scanner.hasNext()) {
                                        String next = scanner.next();
                                        Intrinsics.checkNotNullExpressionValue(next, "scanner.next()");
                                        script = next;
                                    }
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                jsBridge.bridgeScript = script;
                            }
                            JsBridge.evaluateJavascript(jsBridge, jsBridge.bridgeScript, null, 2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Messages queued before the page reported the bridge as loaded are sent
                        // now; nulling the list afterwards keeps a repeated load signal from
                        // sending them twice.
                        ArrayList<BridgeMessage> startupMessages = jsBridge.startupMessages;
                        if (startupMessages != null) {
                            for (BridgeMessage message : startupMessages) {
                                Intrinsics.checkNotNullExpressionValue(message, "message");
                                jsBridge.sendMessage(message);
                            }
                            jsBridge.startupMessages = null;
                        }
                    } else if (StringsKt.indexOf(url, "__WVJB_QUEUE_MESSAGE__", 0, false) > 0) {
                        // The url only signals that messages are waiting; the queue itself is
                        // fetched by calling fetchQueue, whose string result goes through
                        // StringCallback to the MessageDispatcher.
                        MessageDispatcher dispatcher = new MessageDispatcher(jsBridge);
                        jsBridge.webView.evaluateJavascript("WebViewJavascriptBridge.fetchQueue()",
                                new StringCallback(dispatcher));
                    } else {
                        Log.d("WebViewJavascriptBridge", Intrinsics.stringPlus("UnkownMessage:", url));
                    }
                    result = true;
                } else {
                    result = false;
                }
                if (!result) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // The first page loaded through loadUrl does not pass shouldOverrideUrlLoading, so the
            // bridge is also created here.
            super.onPageStarted(webView, url, bitmap);
            initJsBridge();
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
            Intrinsics.checkNotNullParameter(sslError, "error");
            // Every certificate error cancels the load, so the page fails instead of proceeding.
            sslErrorHandler.cancel();
        }

        @RequiresApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Intrinsics.checkNotNullParameter(webView, "view");
            Intrinsics.checkNotNullParameter(webResourceRequest, "request");
            String url = webResourceRequest.getUrl().toString();
            Intrinsics.checkNotNullExpressionValue(url, "request.url.toString()");
            return shouldOverrideUrlLoading(webView, url);
        }
    };

    /**
     * Needs agentWeb, so it must run after onCreate has built it. Each
     * WebBridgeRegistry.jsHandlers entry is wrapped in a BridgeHandlerAdapter and stored under its
     * key, and entries with empty keys are skipped. Handlers added to the registry after the first
     * call are not registered, because the method does nothing once the bridge exists.
     */
    public final void initJsBridge() {
        if (jsBridgeHelper == null) {
            WebView webView = getAgentWeb().getWebCreator().getWebView();
            Intrinsics.checkNotNullExpressionValue(webView, "mAgentWeb.webCreator.webView");
            jsBridgeHelper = new JsBridge(webView);
            for (Map.Entry<String, JsHandler> entry : WebBridgeRegistry.jsHandlers.entrySet()) {
                JsBridge jsBridge = jsBridgeHelper;
                if (jsBridge != null) {
                    String key = entry.getKey();
                    BridgeHandlerAdapter adapter = new BridgeHandlerAdapter(entry, this);
                    Intrinsics.checkNotNullParameter(key, "handlerName");
                    if (!TextUtils.isEmpty(key)) {
                        jsBridge.messageHandlers.put(key, adapter);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mJSBridgeHelper");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AgentWeb's web lifecycle is torn down after the activity's own onDestroy.
        getAgentWeb().getWebLifeCycle().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only when a bridge exists, queues a message with no data for the page's scrollToClient
        // handler; default back handling then runs without waiting for any reply.
        if (jsBridgeHelper != null) {
            JsBridge jsBridge = jsBridgeHelper;
            if (jsBridge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mJSBridgeHelper");
                throw null;
            }

            if (!TextUtils.isEmpty("scrollToClient")) {
                BridgeMessage bridgeMessage = new BridgeMessage();
                bridgeMessage.handlerName = "scrollToClient";
                jsBridge.queueMessage(bridgeMessage);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        enableCutoutLayout();

        setContentView(R.layout.activity_web);

        View container = findViewById(R.id.container);
        Intrinsics.checkNotNullExpressionValue(container, "findViewById(R.id.container)");
        this.linearLayout = (LinearLayout) container;

        View titleView = findViewById(R.id.tv_title_center);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.tv_title_center)");
        titleTextView = (TextView) titleView;

        View titleBar = findViewById(R.id.view_title);
        // A missing extra counts as false, so an intent without it gets no title bar and the
        // transparent status bar below.
        boolean showTitle = getIntent().getBooleanExtra("showTitle", false);
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (!showTitle) {
            // Without a title bar the page is laid out beneath a transparent status bar
            Window window = getWindow();
            Objects.requireNonNull(window,
                    "Argument 'window' of type Window (#0 out of 1, zero-based) is marked by @androidx.annotation.NonNull but got null for it");
            // Before API 21 only the translucent status flag is available; from 21 the app draws a
            // transparent bar itself and lays the content out beneath it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(systemUiVisibility
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        AgentWeb.AgentBuilder agentBuilder = AgentWeb.with(this);
        LinearLayout mLinearLayout = this.linearLayout;
        if (mLinearLayout != null) {
            // -1 for both dimensions is MATCH_PARENT, so the web view fills the container; the
            // same chromeClient and webViewClient instances are installed here.
            AgentWeb agentWeb = agentBuilder.setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setWebChromeClient(chromeClient)
                    .setWebViewClient(webViewClient)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
                    .createAgentWeb()
                    .get();
            Intrinsics.checkNotNullExpressionValue(agentWeb, "with(this).setAgentWebParent(mLinearLayout, LinearLayout.LayoutParams(-1, -1))\n                .useDefaultIndicator().setWebChromeClient(mWebChromeClient)\n                .setWebViewClient(mWebViewClient)\n                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)\n                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)\n                //                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //打开其他应用时，弹窗咨询用户是否前往其他应用\n                //                .interceptUnkownUrl() //拦截找不到相关页面的Scheme\n                .createAgentWeb().get()");
            Intrinsics.checkNotNullParameter(agentWeb, "<set-?>");
            this.agentWeb = agentWeb;
            WebView webView = getAgentWeb().getWebCreator().getWebView();
            Intrinsics.checkNotNullExpressionValue(webView, "mAgentWeb.webCreator.webView");
            Intrinsics.checkNotNullParameter(webView, "webview");
            // Hooks the stat service's JavaScript interface into this WebView before any URL is
            // loaded.
            StatService.bindJSInterface(this, webView, null);
            // Sets webViewClient directly on the WebView, replacing whatever client the builder
            // installed there, so url loads reach the overrides above.
            getAgentWeb().getWebCreator().getWebView().setWebViewClient(webViewClient);
            // When the activity is started without start(), the url extra is null and is passed to
            // loadUrl as is.
            getAgentWeb().getUrlLoader().loadUrl(getIntent().getStringExtra("url"));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLinearLayout");
        throw null;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void finish() {
        super.finish();
        // The web cache is cleared every time the activity finishes, after super.finish().
        getAgentWeb().clearWebCache();
    }

    /**
     * Used by every lifecycle and bridge path; throws an uninitialized-property exception if
     * called before onCreate has assigned agentWeb.
     */
    public final AgentWeb getAgentWeb() {
        AgentWeb agentWeb = this.agentWeb;
        if (agentWeb != null) {
            return agentWeb;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAgentWeb");
        throw null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        AgentWeb agentWeb = this.agentWeb;
        if (agentWeb != null) {
            // AgentWeb gets the key first; only keys it does not consume reach the default
            // handling and, for back, onBackPressed.
            if (!agentWeb.handleKeyEvent(keyCode, keyEvent)) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAgentWeb");
        throw null;
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity, and in onResume it is resumed before the
        // activity.
        getAgentWeb().getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        getAgentWeb().getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * The url and showTitle extras set here are the ones onCreate reads.
     */
    public static final void start(Context context, String url, boolean showTitle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }
}
