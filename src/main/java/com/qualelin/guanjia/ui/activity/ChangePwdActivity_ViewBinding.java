/*
 * Binds the password screen's views into ChangePwdActivity. The confirm button is stored in
 * btnConfirm and wired so that a debounced click calls toSubmit. The three ClearEditText boxes are
 * stored as etOld, etNew and etConfirm.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.ClearEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        // The button is looked up once and cast to Button. A missing id or a wrong view type
        // throws an exception naming the field.
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'toSubmit'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSubmit();
            }
        });
        target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", ClearEditText.class);
        target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", ClearEditText.class);
        target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", ClearEditText.class);
    }

    @Override
    public void unbind() {
    }
}
