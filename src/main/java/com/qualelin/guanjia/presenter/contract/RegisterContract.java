/*
 * Phone-check contract shared by register and forgotten password: the view runs a captcha
 * countdown (start, text updates, timeout, button reset), learns that the captcha was sent and
 * receives the confirm info.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;

/**
 * 注册 / 忘记密码：验证手机号
 */
public interface RegisterContract {

    interface View extends BaseView {

        // 请求发送验证码
        void startCountdown();

        void onCaptchaSent();

        void onCaptchaTimeout();

        void setCaptchaText(String text);

        void resetCaptchaButton();

        void onConfirmInfoSuccess(ConfirmInfoResponse params);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
