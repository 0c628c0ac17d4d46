/*
 * Lets the user enter a new password twice after the phone step, either for a new account or for a
 * forgotten password; the "forgetPwd" extra decides which. The next button is enabled only while
 * the presenter accepts both entries. A tap sends the phone and both entries to
 * presenter.resetPassword. onResetSuccess and the recovery branch of onChangePwdResult post an
 * event that closes RegisterActivity and then finish this screen.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ChangePwdEvent;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.presenter.SetPwdPresenter;
import com.qualelin.guanjia.presenter.contract.SetPwdContract;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.ToastUtil;

public class SetPwdActivity extends BaseActivity<SetPwdPresenter> implements SetPwdContract.View {
  public boolean isForgetPwd = false;
  /**
   * The phone number carried over from RegisterActivity. It is used both for the reset request and
   * for the login that follows in registration mode.
   */
  public String phone;

  public Button btnNext;
  public ClearEditText etConfirmPwd;
  public ClearEditText etPwd;
  public TextView tvTitleTip;

  @Override public SetPwdPresenter createPresenter() {
    return new SetPwdPresenter();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_set_pwd;
  }

  @Override public void initView() {
    showLoading("", false);
    btnNext.setEnabled(false);
    etPwd.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
      @Override public void onTextChanged() {
        refreshNextButton(SetPwdActivity.this);
      }
    });
    etConfirmPwd.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
      @Override public void onTextChanged() {
        refreshNextButton(SetPwdActivity.this);
      }
    });
    if (isForgetPwd) tvTitleTip.setText(R.string.set_new_pwd_title);
  }

  @Override public void initData() {
    isForgetPwd = getIntent().getBooleanExtra("forgetPwd", isForgetPwd);
    phone = getIntent().getStringExtra("phone");
  }

  @Override public void initStatusBar() {
    StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_light), 0);
    StatusBarUtil.setLightMode(this);
  }

  /**
   * 刷新按钮状态
   */
  public static void refreshNextButton(SetPwdActivity activity) {
    String pwd = activity.etPwd.getText().toString();
    String confirmPwd = activity.etConfirmPwd.getText().toString();
    if (activity.presenter.isInputValid(pwd, confirmPwd))
      activity.btnNext.setEnabled(true);
    else
      activity.btnNext.setEnabled(false);
  }

  public void toNext() {
    loadingDialog.show();
    presenter.resetPassword(phone, etPwd.getText().toString(), etConfirmPwd.getText().toString());
  }

  @Override public void onResetSuccess() {
    loadingDialog.dismiss();
    InitialInfoActivity.start(context);
    // RegisterActivity finishes on this event, so after this screen closes, back navigation does
    // not return to the phone form.
    RxBus.RxBusHolder.INSTANCE.post(new ResetPwdEvent());
    finish();
  }

  @Override public void onChangePwdResult() {
    if (isForgetPwd) {
      loadingDialog.dismiss();
      RxBus rxBus = RxBus.RxBusHolder.INSTANCE;
      ChangePwdEvent event = new ChangePwdEvent();
      // Emits straight onto the bus subject, where RegisterActivity's ChangePwdEvent subscription
      // finishes that screen.
      rxBus.bus.onNext(event);
      finish();
    } else {
      // In registration mode loadingDialog is not dismissed here, so it stays up while the
      // presenter logs in with the new password.
      presenter.login(phone, etPwd.getText().toString());
    }
  }

  @Override public void showMessage(String errorStr) {
    loadingDialog.dismiss();
    ToastUtil.shortShow(errorStr);
  }

  public static void start(Context context, boolean forgetPwd, String phone) {
    Intent starter = new Intent(context, SetPwdActivity.class);
    starter.putExtra("forgetPwd", forgetPwd);
    starter.putExtra("phone", phone);
    context.startActivity(starter);
  }
}
