/*
 * Runs the phone-and-captcha screen that starts both registration and password recovery; the
 * isForgetPwd flag from the launch intent chooses which. Each edit to either field re-checks both
 * inputs through the presenter, and the next button is enabled only when they pass. Tapping the
 * captcha view asks the presenter to send a code, and the next button asks it to verify one.
 * onCaptchaSent, onCaptchaTimeout, onConfirmInfoSuccess and showMessage each dismiss the loading
 * dialog shown before the request. The screen finishes itself when a ResetPwdEvent or
 * ChangePwdEvent arrives on the bus.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ChangePwdEvent;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.presenter.RegisterPresenter;
import com.qualelin.guanjia.presenter.contract.RegisterContract;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.ToastUtil;

import rx.Subscription;
import rx.functions.Action1;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
  public boolean isForgetPwd = false;

  public Button btnNext;
  public ClearEditText etCaptcha;
  public ClearEditText etPhone;
  public TextView tvCaptcha;
  public TextView tvRegisterTips;
  public TextView tvTitleTips;
  /**
   * Both subscriptions are created in initView and released in onDestroy.
   */
  public Subscription changePwdSubscription;
  public Subscription resetPwdSubscription;

  /**
   * 刷新按钮状态
   */
  public static void refreshNextButton(RegisterActivity activity) {
    // The second field holds the captcha, though the local is named pwd. The presenter alone
    // decides whether the pair is valid.
    String phone = activity.etPhone.getText().toString();
    String pwd = activity.etCaptcha.getText().toString();
    if (activity.presenter.isInputValid(phone, pwd))
      activity.btnNext.setEnabled(true);
    else
      activity.btnNext.setEnabled(false);
  }

  @Override public RegisterPresenter createPresenter() {
    return new RegisterPresenter();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_register;
  }

  @Override public void initView() {
    showLoading("", false);
    // Starts disabled because both fields are empty. After this, only refreshNextButton changes
    // the button's enabled state.
    btnNext.setEnabled(false);
    etPhone.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
      @Override public void onTextChanged() {
        refreshNextButton(RegisterActivity.this);
      }
    });
    etCaptcha.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
      @Override public void onTextChanged() {
        refreshNextButton(RegisterActivity.this);
      }
    });
    // isForgetPwd comes from initData and stays false when the extra is absent.
    if (isForgetPwd) {
      tvTitleTips.setText(R.string.forget_pwd_title);
      tvRegisterTips.setVisibility(View.GONE);
    }
    // SetPwdActivity posts ResetPwdEvent after onResetSuccess and ChangePwdEvent in recovery mode,
    // and either event finishes this screen. The second Action1 is the error handler, and it
    // discards errors.
    resetPwdSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(ResetPwdEvent.class).subscribe(new Action1() {
      @Override public void call(Object o) {
        finish();
      }
    }, new Action1() {
      @Override public void call(Object throwable) {
      }
    });
    changePwdSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(ChangePwdEvent.class).subscribe(new Action1() {
      @Override public void call(Object o) {
        finish();
      }
    }, new Action1() {
      @Override public void call(Object throwable) {
      }
    });
  }

  @Override public void initData() {
    isForgetPwd = getIntent().getBooleanExtra("forgetPwd", isForgetPwd);
  }

  @Override public void initStatusBar() {
    StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_light), 0);
    StatusBarUtil.setLightMode(this);
  }

  @Override public void setCaptchaText(String str) {
    tvCaptcha.setText(str);
  }

  /**
   * The loading dialog shown here is dismissed by onCaptchaSent, onCaptchaTimeout or showMessage.
   */
  public void getCaptcha() {
    loadingDialog.show();
    presenter.sendCaptcha(etPhone.getText().toString(), isForgetPwd);
  }

  public void checkCaptcha() {
    loadingDialog.show();
    presenter.verifyCaptcha(etPhone.getText().toString(), etCaptcha.getText().toString());
  }

  /**
   * Locks and restyles the captcha view (counting colour, 15sp) before the presenter starts
   * counting. resetCaptchaButton and onCaptchaTimeout undo this with the enabled colour, 18sp and
   * the resend text.
   */
  @Override public void startCountdown() {
    tvCaptcha.setEnabled(false);
    tvCaptcha.setTextColor(context.getResources().getColor(R.color.captcha_counting));
    tvCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    presenter.startCountdown();
  }

  @Override public void resetCaptchaButton() {
    tvCaptcha.setEnabled(true);
    tvCaptcha.setTextColor(context.getResources().getColor(R.color.captcha_enabled));
    tvCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
    tvCaptcha.setText("重新发送");
  }

  @Override public void onCaptchaSent() {
    ToastUtil.shortShow("验证码已发送");
    loadingDialog.dismiss();
  }

  /**
   * Repeats resetCaptchaButton's restore steps and also dismisses the loading dialog, so a styling
   * change must be made in both places to keep the button consistent.
   */
  @Override public void onCaptchaTimeout() {
    loadingDialog.dismiss();
    tvCaptcha.setEnabled(true);
    tvCaptcha.setTextColor(context.getResources().getColor(R.color.captcha_enabled));
    tvCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
    tvCaptcha.setText("重新发送");
  }

  @Override public void onConfirmInfoSuccess(ConfirmInfoResponse params) {
    loadingDialog.dismiss();
    // Recovery mode skips the confirm-info step and sends the phone straight to SetPwdActivity. In
    // the registration branch isForgetPwd is always false, and the server response is passed on.
    if (isForgetPwd)
      SetPwdActivity.start(context, isForgetPwd, etPhone.getText().toString());
    else
      ConfirmInfoActivity.start(context, isForgetPwd, params, etPhone.getText().toString());
  }

  @Override public void showMessage(String errorStr) {
    loadingDialog.dismiss();
    ToastUtil.shortShow(errorStr);
  }

  /**
   * Unsubscribing stops the bus from calling finish on a destroyed activity. This step assumes
   * initView has set both subscriptions; otherwise it throws NullPointerException.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    resetPwdSubscription.unsubscribe();
    changePwdSubscription.unsubscribe();
  }

  /**
   * Launches registration mode, since no "forgetPwd" extra is added.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, RegisterActivity.class));
  }

  public static void startForgetPwd(Context context, boolean forgetPwd) {
    Intent starter = new Intent(context, RegisterActivity.class);
    starter.putExtra("forgetPwd", forgetPwd);
    context.startActivity(starter);
  }
}
