package com.just.agentweb;

/** Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the host's lifecycle, passed on to AgentWeb's WebView. */
public interface WebLifeCycle {

    /** Pauses the WebView and the JavaScript timers of every WebView in the process. */
    void onPause();

    void onResume();

    /** Takes the WebView out of its parent and destroys it. */
    void onDestroy();
}
