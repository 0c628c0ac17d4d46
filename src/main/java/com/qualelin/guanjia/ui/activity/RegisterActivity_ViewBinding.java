/*
 * Fills RegisterActivity's two input fields and two text views from source by id. A tap on the
 * captcha view calls getCaptcha, and a tap on the next button calls checkCaptcha. The constructor
 * throws if an id is missing or holds the wrong view class.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.ui.views.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    target.etPhone = Utils.findRequiredViewAsType(source, 2131296420, "field 'etPhone'", ClearEditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, 2131296410, "field 'etCaptcha'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, 2131296757, "field 'tvCaptcha' and method 'getCaptcha'");
    target.tvCaptcha = Utils.castView(view, 2131296757, "field 'tvCaptcha'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCaptcha();
      }
    });
    // SetPwdActivity's binding reads btnNext and the title text under these same ids, so each of
    // the two layouts must provide its own views at them.
    view = Utils.findRequiredView(source, 2131296349, "field 'btnNext' and method 'checkCaptcha'");
    target.btnNext = Utils.castView(view, 2131296349, "field 'btnNext'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkCaptcha();
      }
    });
    target.tvTitleTips = Utils.findRequiredViewAsType(source, 2131296866, "field 'tvTitleTips'", TextView.class);
    target.tvRegisterTips = Utils.findRequiredViewAsType(source, 2131296832, "field 'tvRegisterTips'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
