package com.qualelin.guanjia.presenter;

import android.os.CountDownTimer;

public class RegisterPresenter$2 extends CountDownTimer {
    public final RegisterPresenter presenter;
    public RegisterPresenter$2(RegisterPresenter presenter, long ms, long i) {
        super(ms, i);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long ms) {
        int num = Double.valueOf(Math.ceil(ms / 1000.0)).intValue();
        String showText = String.format("重新发送(%ss)", num);
        this.presenter.view.showCountDown(showText);
    }

    @Override
    public void onFinish() {
        this.presenter.view.onCountDownFinish();
    }
}
