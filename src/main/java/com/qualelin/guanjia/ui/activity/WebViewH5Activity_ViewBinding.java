/*
 * Binds WebViewH5Activity's views. It assigns the web container and connects the back, close and
 * share icons to back, toFinish and showShareDialog. Each lookup is required, so a layout missing
 * any of these ids fails at binding. The debouncing listeners drop a click that arrives before the
 * previous one has been handled, so a quick double tap does not open two share dialogs.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class WebViewH5Activity_ViewBinding implements Unbinder {

    public WebViewH5Activity_ViewBinding(final WebViewH5Activity target, View source) {
        View view;
        target.layoutAgentWeb = Utils.findRequiredViewAsType(source, R.id.layout_agent_web, "field 'layoutAgentWeb'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'toFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'showShareDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showShareDialog();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
