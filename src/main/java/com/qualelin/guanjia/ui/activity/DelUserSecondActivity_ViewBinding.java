/*
 * Binds the second cancellation layout into DelUserSecondActivity. The checkbox fills its field,
 * the agreement button's debounced click calls toAgreement, and the submit button's click calls
 * toSubmit.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class DelUserSecondActivity_ViewBinding implements Unbinder {
    public DelUserSecondActivity_ViewBinding(final DelUserSecondActivity target, View source) {
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        // Neither button gets a field; the activity reaches them only through these click
        // handlers.
        Utils.findRequiredView(source, R.id.btn_agreement, "method 'toAgreement'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAgreement();
            }
        });
        Utils.findRequiredView(source, R.id.btn_submit, "method 'toSubmit'").setOnClickListener(new DebouncingOnClickListener() {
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
