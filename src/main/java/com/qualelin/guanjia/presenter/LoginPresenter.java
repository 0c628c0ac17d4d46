/*
 * Handles sign-in by password or by captcha, captcha requests and captcha checks, plus the resend
 * countdown shown on the captcha button. init creates the AppRepository that every request uses,
 * so it must run first. A successful login stores the response with the phone number and then
 * calls onLoginSuccess. The timer in countDownTimer is never created in this class: the presenter
 * only cancels it when a captcha request fails or the view detaches, while CaptchaCountDownTimer
 * writes each tick's label and the final reset back to the presenter's view.
 */
package com.qualelin.guanjia.presenter;

import android.os.CountDownTimer;

import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.LoginContract;
import com.qualelin.guanjia.util.StringUtil;

public class LoginPresenter extends AbsPresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Stays null until it is assigned from outside; every use checks for null first.
     */
    public CountDownTimer countDownTimer;
    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    public void loginWithCaptcha(final String phone, String captcha) {
        LoginCallBack callBack = new LoginCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginResponse response = (LoginResponse) o;
                // Captcha login stores an empty password and reports false, whereas login stores
                // the entered password and reports true.
                repository.saveNativeUserInfo(response, phone, "");
                view.onLoginSuccess(false);
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }
        };
        repository.captchaLogin(phone, captcha, callBack);
        addCallBack(callBack);
    }

    public void login(final String phone, final String pwd) {
        LoginCallBack callBack = new LoginCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginResponse response = (LoginResponse) o;
                repository.saveNativeUserInfo(response, phone, pwd);
                view.onLoginSuccess(true);
            }

            @Override
            public void onError(String message) {
                view.showMessage(message);
            }
        };
        // The server receives the MD5 hash of the password, while saveNativeUserInfo above is
        // given the text as typed.
        repository.login(phone, StringUtil.md5(pwd), callBack);
        addCallBack(callBack);
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops further ticks from being delivered once the view is detached.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }


    public boolean isInputValid(String phone, String captcha) {
        return !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(captcha);
    }


    public void checkCaptcha(String phone, String captcha) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                ConfirmInfoResponse response = (ConfirmInfoResponse) o;
                view.onConfirmInfo(response);
            }

            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }
        };
        repository.checkCaptcha(phone, captcha, callBack);
        addCallBack(callBack);
    }

    public void requestCaptcha(String phone) {
        // An empty phone number ends the method here, before the countdown starts or any request
        // is sent.
        if (StringUtil.isEmpty(phone)) {
            view.showMessage("手机号不能为空");
            return;
        }
        // The countdown starts before the request returns; the error path cancels the timer and
        // calls onCaptchaSendFailed so the view can undo it.
        view.startCaptchaCountdown();
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                CaptchaEntity captchaEntity = (CaptchaEntity) o;
                view.onCaptchaInfoLoaded(captchaEntity);
            }

            @Override
            public void onError(BaseResponse response) {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                view.showMessage(response.getDesc());
                view.onCaptchaSendFailed();
            }
        };
        repository.getCaptcha(phone, "3", callBack);
        addCallBack(callBack);
    }

    /**
     * 验证码重新发送的倒计时；LoginActivity creates it once and starts it for every request.
     */
    public static class CaptchaCountDownTimer extends CountDownTimer {
        /**
         * Each tick and the finish are delivered to this presenter's view field, which is read at
         * every call.
         */
        public final LoginPresenter presenter;

        public CaptchaCountDownTimer(LoginPresenter presenter, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.presenter = presenter;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // remaining seconds, rounded up
            int i = Double.valueOf(Math.ceil(millisUntilFinished / 1000.0)).intValue();
            // For example, 59,400 ms left gives 59.4, which ceil turns into 60, so the label shows
            // 60 until the value drops to 59,000 or below.
            presenter.view.showCaptchaCountdown(String.format("重新发送(%ss)", i));
        }

        @Override
        public void onFinish() {
            presenter.view.resetCaptchaButton();
        }
    }
}
