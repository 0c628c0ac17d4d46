/*
 * Handles sign-in with one phone field in two modes: SMS code, which is the default, and phone
 * plus password. passwordLoginMode selects the visible layout, the text listeners that enable the
 * login button, and the presenter call that toLogin makes. Analytics start only after agreement
 * consent is stored; otherwise an agreement dialog is shown first, and a permission dialog may
 * follow. onCaptchaInfoLoaded sets captchaLoginEnabled, which decides between loginWithCaptcha and
 * checkCaptcha. Presenter replies through onLoginSuccess, onConfirmInfo, onCaptchaSendFailed and
 * showMessage, and each of these dismisses the loading dialog.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.App;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.presenter.LoginPresenter;
import com.qualelin.guanjia.presenter.contract.LoginContract;
import com.qualelin.guanjia.ui.dialog.AgreementDialog;
import com.qualelin.guanjia.ui.dialog.PermissionDialog;
import com.qualelin.guanjia.ui.views.ClearEditText;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter>
        implements LoginContract.View {
    /**
     * All view fields are assigned from the layout by LoginActivity_ViewBinding.
     */
    public Button btnLogin;
    public ClearEditText etPhone;
    public ClearEditText etPwd;
    public ImageView ivEye;
    public CheckBox checkBox;
    public TextView tvTipTitle;
    public TextView tvTipRegister;
    public TextView tvSwitchLogin;
    public ClearEditText etCaptcha;
    public TextView tvCaptcha;
    public TextView tvForgetPwd;
    public LinearLayout layoutCaptcha;
    public LinearLayout layoutPassword;
    public ImageView ivBack;

    /**
     * 是否可见密码
     */
    public boolean passwordVisible = false;
    /**
     * 是否为手机号+密码登录模式
     */
    public boolean passwordLoginMode;
    /**
     * 验证码功能是否已启用
     */
    public boolean captchaLoginEnabled;

    /**
     * Unsubscribed in onDestroy.
     */
    public Subscription resetPwdSubscription;

    @Override
    public void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary), 0);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void initData() {
    }

    public void recordPermissionStatus() {
        // Stores the flag that initView and onAgreementResult read through getPermissionStatus
        // before deciding to show PermissionDialog.
        presenter.repository.savePermissionStatus();
    }

    @Override
    public void initView() {
        // The phone is prefilled before showCaptchaLoginLayout runs, so its
        // refreshCaptchaLoginState call sees the saved number when it recomputes the button state.
        btnLogin.setEnabled(false);

        // 展示上次输入的手机号
        etPhone.setText(presenter.repository.getLoginPhone());
        
        // 默认显示验证码登录
        showCaptchaLoginLayout();
        
        // 注册密码重置成功事件
        resetPwdSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(ResetPwdEvent.class)
                .subscribe(new Action1<ResetPwdEvent>() {
                    @Override
                    public void call(ResetPwdEvent resetPwdEvent) {
                        // 重置密码成功后，结束当前页面
                        finish();
                    }
                },
                        new Action1<Throwable>() {
                            // An error ends the subscription; this empty callback only keeps
                            // RxJava from raising an unhandled-error exception.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
        // Without stored consent the agreement dialog is shown and outside taps don't close it;
        // analytics setup and the permission check then happen in onAgreementResult.
        if (!presenter.repository.getAgreementStatus()) {
            BaseNiceDialog dialog = new AgreementDialog();
            dialog.setMargin(36);
            dialog.setOutCancel(false);
            dialog.show(getSupportFragmentManager());
        } else {
            // These are the same three analytics calls that onAgreementResult makes once the user
            // agrees.
            UMConfigure.init(App.instance, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);

            if (!presenter.repository.getPermissionStatus()) {
                BaseNiceDialog dialog = new PermissionDialog();
                dialog.setMargin(36);
                dialog.setOutCancel(false);
                dialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * In password mode the back view returns to code mode instead of closing the screen; it is
     * only visible in that mode.
     */
    public void back() {
        // 返回上级页面
        if (passwordLoginMode) {
            showCaptchaLoginLayout();
        } else {
            finish();
        }
    }

    /**
     * 切换登录方式
     */
    public void switchLoginType() {
        if (passwordLoginMode) {
            // 切换到验证码登录
            showCaptchaLoginLayout();
        } else {
            // 切换到账号密码登录
            tvTipTitle.setText("账号密码登录");
            // The register tip and the forgot-password link use INVISIBLE so they keep their
            // space, while the two input blocks swap with GONE.
            tvTipRegister.setVisibility(View.INVISIBLE);
            layoutCaptcha.setVisibility(View.GONE);
            layoutPassword.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.VISIBLE);
            tvSwitchLogin.setText("验证码登录");
            ivBack.setVisibility(View.VISIBLE);
            passwordLoginMode = true;
            // The phone and password listeners are reinstalled on each switch, and the refresh
            // call below sets the button for text already typed.
            etPhone.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
                @Override
                public void onTextChanged() {
                    refreshPasswordLoginState();
                }
            });
            etPwd.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
                @Override
                public void onTextChanged() {
                    refreshPasswordLoginState();
                }
            });
            refreshPasswordLoginState();
        }
    }

    /**
     * 切换到验证码登录视图
     */
    public final void showCaptchaLoginLayout() {
        tvTipTitle.setText(getString(R.string.login_tip_title));
        tvTipRegister.setVisibility(View.VISIBLE);
        layoutCaptcha.setVisibility(View.VISIBLE);
        layoutPassword.setVisibility(View.GONE);
        tvForgetPwd.setVisibility(View.INVISIBLE);
        tvSwitchLogin.setText("账号密码登录");
        ivBack.setVisibility(View.GONE);
        passwordLoginMode = false;
        etPhone.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                refreshCaptchaLoginState();
            }
        });
        etCaptcha.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged() {
                refreshCaptchaLoginState();
            }
        });
        refreshCaptchaLoginState();
    }
    
    /**
     * Both modes use presenter.isInputValid, with the code or the password as the second argument;
     * the button is enabled only when it returns true.
     */
    public final void refreshCaptchaLoginState() {
        String phone = etPhone.getText().toString();
        String captcha = etCaptcha.getText().toString();
        if (presenter.isInputValid(phone, captcha)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    public final void refreshPasswordLoginState() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        if (presenter.isInputValid(phone, pwd)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * The timer is made once with 60000 ms and 1000 ms ticks, which gives 60 one-second updates,
     * and is reused on later requests; the text view stays disabled and grey while it runs.
     */
    @Override
    public void startCaptchaCountdown() {
        // 开始倒计时
        tvCaptcha.setEnabled(false);
        tvCaptcha.setTextColor(activity.getResources().getColor(R.color.hint));
        if (presenter.countDownTimer == null) {
            presenter.countDownTimer = new LoginPresenter.CaptchaCountDownTimer(presenter, 60000L, 1000L);
        }
        presenter.countDownTimer.start();
    }

    @Override
    public void showCaptchaCountdown(String remainSeconds) {
        // The presenter formats the remaining time, and the string is shown as-is.
        tvCaptcha.setText(remainSeconds);
    }

    @Override
    public void resetCaptchaButton() {
        // 恢复按钮状态
        tvCaptcha.setEnabled(true);
        // Restores the same enabled state and text that onCaptchaSendFailed restores.
        tvCaptcha.setTextColor(activity.getResources().getColor(R.color.disabled));
        tvCaptcha.setText("重新发送");
    }

    @Override
    public void onCaptchaInfoLoaded(CaptchaEntity captchaInfo) {
        ToastUtil.shortShow("验证码已发送");
        loadingDialog.dismiss();
        // The comparison is against the string "1", so null or any other value leaves code login
        // disabled.
        if ("1".equals(captchaInfo.getEnableStatus())) {
            // 启用验证码登录
            captchaLoginEnabled = true;
        } else {
            // 不启用验证码登录
            captchaLoginEnabled = false;
        }
    }

    @Override
    public void onCaptchaSendFailed() {
        loadingDialog.dismiss();
        // 恢复按钮状态
        tvCaptcha.setEnabled(true);
        tvCaptcha.setTextColor(activity.getResources().getColor(R.color.disabled));
        tvCaptcha.setText("重新发送");
    }

    @Override
    public void onLoginSuccess(boolean passwordLoginMode) {
        // The parameter shadows the field and chooses which analytics event id and label to
        // record.
        if (passwordLoginMode) {
            Map<String, Object> map = new HashMap<>();
            map.put("login", "账号密码登录");
            MobclickAgent.onEventObject(this, "password_login", map);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("login", "验证码登录");
            MobclickAgent.onEventObject(this, "auth_login", map);
        }
        
        // Consent is saved here as well, because toLogin only gets this far when the checkbox is
        // checked.
        loadingDialog.dismiss();
        // 记录同意隐私政策和用户协议状态
        presenter.repository.saveAgreementStatus();
        // 跳转到主页
        HomeActivity.start(activity);
        finish();
    }

    /**
     * Declining the agreement closes the login screen; agreeing stores consent, starts analytics
     * and may show the permission dialog.
     */
    public void onAgreementResult(boolean isAgree) {
        if (isAgree) {
            UMConfigure.init(App.instance, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
            presenter.repository.saveAgreementStatus();

            if (!presenter.repository.getPermissionStatus()) {
                BaseNiceDialog dialog = new PermissionDialog();
                dialog.setMargin(36);
                dialog.setOutCancel(false);
                dialog.show(getSupportFragmentManager());
            }

        } else {
            finish();
        }
    }

    @Override
    public void onConfirmInfo(ConfirmInfoResponse data) {
        // 跳转到信息确认页面
        loadingDialog.dismiss();
        // This activity is not finished, so backing out of the confirmation screen returns here
        // with the fields intact.
        ConfirmInfoActivity.start(activity, false, data, etPhone.getText().toString());
    }

    /**
     * An unchecked box gives a toast and sends no request. Otherwise, password mode calls login,
     * and code mode calls loginWithCaptcha if the last code reply had status "1" and checkCaptcha
     * if not.
     */
    public void toLogin() {
        // 如果未勾选“同意条款”，弹出提示信息
        if (!checkBox.isChecked()) {
            ToastUtil.shortShow("请阅读并同意《Acme App用户服务协议》和《隐私政策》");
            return;
        }
        loadingDialog.show();
        if (passwordLoginMode) {
            // 账号密码登录
            presenter.login(etPhone.getText().toString(), etPwd.getText().toString());
        } else if (captchaLoginEnabled) {
            presenter.loginWithCaptcha(etPhone.getText().toString(), etCaptcha.getText().toString());
        } else {
            presenter.checkCaptcha(etPhone.getText().toString(), etCaptcha.getText().toString());
        }
    }

    @Override
    public void showMessage(String errorMsg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(errorMsg);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is released after super.onDestroy so a later ResetPwdEvent no longer
        // reaches this finished screen.
        resetPwdSubscription.unsubscribe();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The repeat-click guard stops a double tap from opening two reset screens.
     */
    public void toForgetPwd() {
        if (ResubmitUtil.isRepeatClick()) return;

        RegisterActivity.startForgetPwd(activity, true);
    }

    public void toRegister() {
        if (ResubmitUtil.isRepeatClick()) return;

        RegisterActivity.start(activity);
    }

    public void toAgreement() {
        WebViewActivity.start(activity, AppConstant.privacyUrl, "");
    }

    public void toServiceAgreement() {
        WebViewActivity.start(activity, AppConstant.butlerServiceUrl, "");
    }

    /**
     * The flag is flipped after the input type and icon change, so it always describes what is now
     * on screen.
     */
    public void changePwdType() {
        if (passwordVisible) {
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivEye.setImageResource(R.mipmap.ic_eye);
        } else {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivEye.setImageResource(R.mipmap.ic_eye_open);
        }
        passwordVisible = !passwordVisible;
    }

    public void getCaptcha() {
        // The loading dialog is closed by onCaptchaInfoLoaded, onCaptchaSendFailed or showMessage.
        loadingDialog.show();
        // The current phone text is sent without a local check; the presenter validates it and
        // answers through the view callbacks.
        presenter.requestCaptcha(etPhone.getText().toString());
    }
}
