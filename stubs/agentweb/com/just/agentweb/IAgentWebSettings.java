package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Stand-in for AgentWeb (com.just.agentweb), which no registry serves: configures the settings of AgentWeb's WebView. */
public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
