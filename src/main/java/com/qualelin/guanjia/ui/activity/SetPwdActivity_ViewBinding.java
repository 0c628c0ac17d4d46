/*
 * Fills SetPwdActivity's two password inputs and its title text from source by id, and makes the
 * next button call toNext on tap. A missing id or a wrong view class throws during construction.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.ui.views.ClearEditText;

public class SetPwdActivity_ViewBinding implements Unbinder {
  public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
    target.etPwd = Utils.findRequiredViewAsType(source, 2131296421, "field 'etPwd'", ClearEditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, 2131296412, "field 'etConfirmPwd'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, 2131296349, "field 'btnNext' and method 'toNext'");
    target.btnNext = Utils.castView(view, 2131296349, "field 'btnNext'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toNext();
      }
    });
    // Reads the same id as tvTitleTips in the register binding, but the field here is named
    // tvTitleTip.
    target.tvTitleTip = Utils.findRequiredViewAsType(source, 2131296866, "field 'tvTitleTip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
