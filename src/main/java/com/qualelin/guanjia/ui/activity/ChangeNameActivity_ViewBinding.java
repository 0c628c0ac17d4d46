/*
 * Binds the nickname screen's views into ChangeNameActivity. The back text and the name box fill
 * its fields, and debounced clicks on the back text and on the commit button call toBack and
 * toSubmit.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
    public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
        // One lookup serves both the tvBack field and its click handler, so the same view is cast
        // to TextView and then given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'toBack'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        Utils.findRequiredView(source, R.id.btn_commit, "method 'toSubmit'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
