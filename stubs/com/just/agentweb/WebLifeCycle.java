/*
 * Stand-in for AgentWeb (com.just.agentweb), a library no registry serves: forwards the host's
 * lifecycle to AgentWeb's WebView.
 */
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
