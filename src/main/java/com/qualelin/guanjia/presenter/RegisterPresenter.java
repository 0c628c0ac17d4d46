/*
 * Drives the phone-number registration flow: sending or resending a captcha, running a 60-second
 * resend countdown, and verifying the captcha against the server. Requests go through an
 * AppRepository created in init. The countdown timer is a field shared between startCountdown, the
 * captcha error path and detachView. On a send error the timer is cancelled and the view is told
 * the captcha timed out, and on detach it is cancelled again so no tick reaches a detached view.
 */
package com.qualelin.guanjia.presenter;

import android.os.CountDownTimer;

import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.RegisterContract;
import com.qualelin.guanjia.util.StringUtil;

/**
 * @ClassName: RegisterPresenter
 * @Description: Presenter
 */
public class RegisterPresenter extends AbsPresenter<RegisterContract.View> implements RegisterContract.Presenter {

    public AppRepository repository;
    /**
     * Created lazily by startCountdown and reused afterwards; stays null until that method first
     * runs.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    /**
     * Checks only that both fields are non-empty; the phone number's format and the captcha length
     * are not checked.
     */
    public boolean isInputValid(String mobilePhone, String captcha) {
        return !StringUtil.isEmpty(mobilePhone) && !StringUtil.isEmpty(captcha);
    }

    public void sendCaptcha(String mobilePhone, boolean isResend) {
        // An empty number stops here, so no countdown starts and no request is sent.
        if (StringUtil.isEmpty(mobilePhone)) {
            view.showMessage("手机号不能为空");
            return;
        }
        // The countdown starts before the request returns; onError below undoes it if the send
        // fails.
        view.startCountdown(); // 请求发送验证码
        ApiCallBack<CaptchaEntity> callBack = new ApiCallBack<CaptchaEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                // The null check covers a failure arriving before startCountdown has ever created
                // the timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                view.showMessage(baseResponse.getDesc());
                view.onCaptchaTimeout();
            }

            @Override
            public void onSuccess(CaptchaEntity response) {
                view.onCaptchaSent();
            }
        };
        String logicType = isResend ? "2" : "1"; // 业务类型 1 发送验证 2 重新发送
        repository.getCaptcha(mobilePhone, logicType, callBack);
        addCallBack(callBack);
    }

    /**
     * No empty-input check here; callers are expected to use isInputValid first.
     */
    public void verifyCaptcha(String mobilePhone, String captcha) {
        ApiCallBack<ConfirmInfoResponse> callBack = new ApiCallBack<ConfirmInfoResponse>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(ConfirmInfoResponse confirmInfoResponse) {
                view.onConfirmInfoSuccess(confirmInfoResponse);
            }
        };
        repository.checkCaptcha(mobilePhone, captcha, callBack);
        addCallBack(callBack);
    }

    /**
     * 验证码重新发送的倒计时：60 秒，每秒更新一次。The timer is created once and restarted on every
     * request.
     */
    public void startCountdown() {
        if (countDownTimer == null) {
            // Total 60000 ms with a 1000 ms interval: onTick fires about once a second and
            // onFinish after 60 s.
            countDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long ms) {
                    // Rounds the remaining time up to whole seconds, e.g. ms=59500 gives
                    // ceil(59.5)=60 and ms=999 gives 1, so the label never shows 0 while counting.
                    int num = Double.valueOf(Math.ceil(ms / 1000.0)).intValue();
                    String showText = String.format("重新发送(%ss)", num);
                    view.setCaptchaText(showText);
                }

                @Override
                public void onFinish() {
                    view.resetCaptchaButton();
                }
            };
        }
        // CountDownTimer.start restarts the full 60 s even if the timer is already running.
        countDownTimer.start();
    }

    @Override
    public void detachView() {
        // The timer is cancelled after the base detach so pending ticks stop updating the view.
        super.detachView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
