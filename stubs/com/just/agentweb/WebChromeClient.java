/*
 * Stand-in for AgentWeb (com.just.agentweb), a library no registry serves: the chrome client that
 * AgentWeb hands to its WebView; it drives AgentWeb's progress indicator. Apps subclass it.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.setProgress(newProgress);
        }
    }
}
