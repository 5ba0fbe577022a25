/*
 * Stand-in for AgentWeb (com.just.agentweb), a library no registry serves: the AgentWeb that
 * createAgentWeb() built, before any URL is loaded.
 */
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    /**
     * Returns the AgentWeb as built, with no ready step, unlike AgentWeb, whose get() readies the
     * AgentWeb before returning it.
     */
    public AgentWeb get() {
        return mAgentWeb;
    }
}
