/*
 * Connects the welcome layout's start and register buttons to toLogin and toRegister.
 * findRequiredView throws if an id is missing from the layout. DebouncingOnClickListener ignores
 * clicks that come in quick succession, and ResubmitUtil checks again in the target. No fields of
 * the target are assigned, and unbind leaves the listeners in place.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class LoginWelcomeActivity_ViewBinding implements Unbinder {

    public LoginWelcomeActivity_ViewBinding(final LoginWelcomeActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'toLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'toRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRegister();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
