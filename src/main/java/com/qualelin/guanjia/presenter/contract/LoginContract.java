/*
 * Declares the login screen's view callbacks: the captcha countdown and its send result, captcha
 * info, confirm info and login success, where onLoginSuccess says whether password mode was used;
 * the presenter adds nothing to BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;

/**
 * 登录（密码或验证码）
 */
public interface LoginContract {

    interface View extends BaseView {

        // 开始请求验证码
        void startCaptchaCountdown();

        void onCaptchaInfoLoaded(CaptchaEntity captchaInfo);

        void onCaptchaSendFailed();

        void showCaptchaCountdown(String remainSeconds);

        void resetCaptchaButton();

        void onConfirmInfo(ConfirmInfoResponse data);

        void onLoginSuccess(boolean passwordLoginMode);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
