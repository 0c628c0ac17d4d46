/*
 * Binds the cancellation-reason layout into DelUserReasonActivity. The reason list and the
 * free-text box fill its fields, and a debounced click on the submit button calls toNext.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.MyListView;

public class DelUserReasonActivity_ViewBinding implements Unbinder {
    public DelUserReasonActivity_ViewBinding(final DelUserReasonActivity target, View source) {
        target.lvReason = Utils.findRequiredViewAsType(source, R.id.lv_reason, "field 'lvReason'", MyListView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        // The id is btn_submit, but the click is bound to toNext, which only advances to the next
        // step.
        Utils.findRequiredView(source, R.id.btn_submit, "method 'toNext'").setOnClickListener(new DebouncingOnClickListener() {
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
