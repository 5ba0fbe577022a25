/*
 * Stand-in for AgentWeb (com.just.agentweb), a library no registry serves: loads URLs into
 * AgentWeb's WebView.
 */
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);
}
