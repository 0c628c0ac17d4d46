package com.qualelin.guanjia.presenter;

import android.os.CountDownTimer;

public class LoginPresenter$4 extends CountDownTimer {
    public final LoginPresenter presenter;

    public LoginPresenter$4(LoginPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // remaining seconds, rounded up
        int i = Double.valueOf(Math.ceil(millisUntilFinished / 1000.0)).intValue();
        presenter.mView.showCountDown(String.format("重新发送(%ss)", i));
    }

    @Override
    public void onFinish() {
        presenter.mView.onCountDownFinish();
    }
}
