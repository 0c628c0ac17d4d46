/*
 * Connects LoginActivity to its layout: every view the activity touches is found by id and written
 * into its matching public field. Clickable views get debounced listeners that call the activity's
 * handlers: login, eye toggle, mode switch, code request, forgot password, back, register, and the
 * two agreement links.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view isn't the
    // expected type; both put the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'toLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // step, so a double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    // The eye icon is both a field, whose image changePwdType swaps, and the control that toggles
    // masking.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'changePwdType'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwdType();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.tvTipRegister = Utils.findRequiredViewAsType(source, R.id.tv_tip_register, "field 'tvTipRegister'", TextView.class);
    // One view serves as the mode label and the mode toggle; switchLoginType rewrites its text on
    // each switch.
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'tvSwitchLogin' and method 'switchLoginType'");
    target.tvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'tvSwitchLogin'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLoginType();
      }
    });
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", ClearEditText.class);
    // During the countdown LoginActivity disables this view, and a disabled view delivers no
    // clicks, so getCaptcha can't run again until resetCaptchaButton or onCaptchaSendFailed
    // enables it.
    view = Utils.findRequiredView(source, R.id.tv_captcha, "field 'tvCaptcha' and method 'getCaptcha'");
    target.tvCaptcha = Utils.castView(view, R.id.tv_captcha, "field 'tvCaptcha'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    // The link is hidden in code mode and shown in password mode, where it opens the reset flow.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'toForgetPwd'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForgetPwd();
      }
    });
    target.layoutCaptcha = Utils.findRequiredViewAsType(source, R.id.layout_captcha, "field 'layoutCaptcha'", LinearLayout.class);
    target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layoutPassword'", LinearLayout.class);
    // back switches to code mode from password mode and otherwise finishes the screen.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The register and agreement links are used only for clicks, so no field is stored for them.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'toRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    // The two agreement links open the privacy policy and the service agreement in
    // WebViewActivity.
    view = Utils.findRequiredView(source, R.id.btn_agreement, "method 'toAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_agreement, "method 'toServiceAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toServiceAgreement();
      }
    });
  }

  /**
   * Unbinding does nothing, so the activity keeps its view references and listeners.
   */
  @Override
  public void unbind() {
  }
}
