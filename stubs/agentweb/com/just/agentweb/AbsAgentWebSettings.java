package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the base of the settings
 * AgentWeb applies to its WebView; {@link #toSetting} turns on JavaScript and DOM storage, and
 * subclasses add their own after calling it.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    private WebSettings webSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        // Only JavaScript and DOM storage are set here; AgentWeb's own base also sets zoom, cache
        // and encoding.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    /** Called once the AgentWeb these settings belong to is ready. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
