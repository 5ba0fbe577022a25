/*
 * Stand-in for AgentWeb (com.just.agentweb), a library no registry serves: gives the WebView that
 * AgentWeb created in its parent.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
