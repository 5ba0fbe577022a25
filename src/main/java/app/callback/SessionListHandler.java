/*
 * Answers the page's session-list request by asking the IM SDK for chat sessions, with the web
 * view's context, and replying through the page's callback.
 */
package app.callback;

import android.webkit.WebView;

import com.baidu.android.imsdk.BIMManager;

import java.util.Collections;

import app.web.JsHandler;
import app.web.ResponseCallback;

/**
 * The page's "sessionList" call: answers with the contacter ids of the IM sessions, "id,id"
 * (SessionListListener builds the reply).
 */
public final class SessionListHandler implements JsHandler {
    @Override
    public void handle(Object payload, ResponseCallback callback, WebView webView) {
        // handle never calls callback itself; SessionListListener sends the reply once
        // getChatSession reports back.
        BIMManager.getChatSession(webView.getContext(), Collections.singletonList(0), new SessionListListener(callback));
    }
}
