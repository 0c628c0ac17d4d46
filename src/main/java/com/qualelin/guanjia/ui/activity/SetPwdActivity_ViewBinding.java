package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.ui.views.ClearEditText;

public class SetPwdActivity_ViewBinding implements Unbinder {
  /**
   * btnNext shares its id with RegisterActivity's binding, but here a tap calls toNext.
   */
  public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
    target.etPwd = Utils.b(source, 2131296421, "field 'etPwd'", ClearEditText.class);
    target.etConfirmPwd = Utils.b(source, 2131296412, "field 'etConfirmPwd'", ClearEditText.class);
    View view;
    view = Utils.a(source, 2131296349, "field 'btnNext' and method 'toNext'");
    target.btnNext = Utils.a(view, 2131296349, "field 'btnNext'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.toNext();
      }
    });
    target.tvTitleTip = Utils.b(source, 2131296866, "field 'tvTitleTip'", TextView.class);
  }
}
