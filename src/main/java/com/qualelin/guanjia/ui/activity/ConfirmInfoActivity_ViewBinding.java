/*
 * Binds the confirm-info layout into ConfirmInfoActivity. The tip, name and project text views
 * fill its fields, and a debounced click on the next button calls toNext.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ConfirmInfoActivity_ViewBinding implements Unbinder {
    public ConfirmInfoActivity_ViewBinding(final ConfirmInfoActivity target, View source) {
        target.tvTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        // The next button has no field and only its click is bound. toNext adds its own
        // repeat-click check on top of this debounce.
        Utils.findRequiredView(source, R.id.btn_next, "method 'toNext'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toNext();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
