/*
 * Looks up the LinearLayout with id layout_agentWeb in the given root view and stores it on the
 * WebViewActivity field. unbind clears that field and the stored activity, and throws if it has
 * already run.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.layoutAgentWeb = Utils.findRequiredViewAsType(source, R.id.layout_agentWeb, "field 'layoutAgentWeb'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails at the check above.
        this.target = null;

        target.layoutAgentWeb = null;
    }
}
