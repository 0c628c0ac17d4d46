package com.qualelin.guanjia.presenter;

import android.os.CountDownTimer;

import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.LoginContract$Presenter;
import com.qualelin.guanjia.presenter.contract.LoginContract$View;
import com.qualelin.guanjia.util.StringUtil;

public class LoginPresenter extends AbsPresenter<LoginContract$View> implements LoginContract$Presenter {

    public CountDownTimer countDownTimer;
    public AppRepository repository;

    @Override
    public void initRepository() {
        repository = new AppRepository();
    }

    public void loginWithCaptcha(final String phone, String captcha) {
        LoginCallBack callBack = new LoginCallBack() {
            @Override
            public void onSuccess(Object o) {
                LoginResponse response = (LoginResponse) o;
                repository.saveNativeUserInfo(response, phone, "");
                mView.onLoginSuccess(false);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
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
                mView.onLoginSuccess(true);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }
        };
        repository.login(phone, StringUtil.md5(pwd), callBack);
        addCallBack(callBack);
    }


    @Override
    public void onDetach() {
        super.onDetach();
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
                mView.onCaptchaChecked(response);
            }

            @Override
            public void onError(BaseResponse response) {
                mView.showMessage(response.getDesc());
            }
        };
        repository.checkCaptcha(phone, captcha, callBack);
        addCallBack(callBack);
    }

    public void requestCaptcha(String phone) {
        if (StringUtil.isEmpty(phone)) {
            mView.showMessage("手机号不能为空");
            return;
        }
        mView.onRequestCaptcha();
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onSuccess(Object o) {
                CaptchaEntity captchaEntity = (CaptchaEntity) o;
                mView.onCaptchaReceived(captchaEntity);
            }

            @Override
            public void onError(BaseResponse response) {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                mView.showMessage(response.getDesc());
                mView.onRequestCaptchaFailed();
            }
        };
        repository.getCaptcha(phone, "3", callBack);
        addCallBack(callBack);
    }

}
