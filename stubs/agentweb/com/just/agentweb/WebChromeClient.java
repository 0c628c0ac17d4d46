package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the chrome client AgentWeb
 * sets on its WebView; it also drives AgentWeb's loading bar.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    /** AgentWeb's loading bar, if it has one. */
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
