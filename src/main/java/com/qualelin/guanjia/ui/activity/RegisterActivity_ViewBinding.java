package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.ui.views.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Binds the captcha screen's fields. btnNext and tvTitleTips use the same ids as the fields in
   * SetPwdActivity's binding.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    target.etPhone = Utils.b(source, 2131296420, "field 'etPhone'", ClearEditText.class);
    target.etCaptcha = Utils.b(source, 2131296410, "field 'etCaptcha'", ClearEditText.class);
    View view;
    // Tapping tvCaptcha requests a code, and btnNext below checks it.
    view = Utils.a(source, 2131296757, "field 'tvCaptcha' and method 'getCaptcha'");
    target.tvCaptcha = Utils.a(view, 2131296757, "field 'tvCaptcha'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.getCaptcha();
      }
    });
    view = Utils.a(source, 2131296349, "field 'btnNext' and method 'checkCaptcha'");
    target.btnNext = Utils.a(view, 2131296349, "field 'btnNext'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.checkCaptcha();
      }
    });
    target.tvTitleTips = Utils.b(source, 2131296866, "field 'tvTitleTips'", TextView.class);
    target.tvRegisterTips = Utils.b(source, 2131296832, "field 'tvRegisterTips'", TextView.class);
  }
}
