/*
 * Launch screen that waits two seconds and then routes the user by the stored login token. When
 * the countdown ends, a non-empty token from AppRepository is passed to RequestParamKeeper before
 * HomeActivity opens. With no token, LoginActivity opens instead. Either way this screen then
 * finishes.
 */
package com.qualelin.guanjia.ui.activity;

import android.os.CountDownTimer;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.util.StringUtil;

/**
 * app 启动页面
 */
public class MainActivity extends SimpleActivity {

    public CountDownTimer countDownTimer;
    public AppRepository repository;


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    public void initView() {
        repository = new AppRepository();
        // The timer runs for 2000 ms with a 1000 ms tick. onTick does nothing, so only onFinish
        // has an effect.
        countDownTimer = new CountDownTimer(2 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!StringUtil.isEmpty(repository.getToken())) {
                    // The token is handed over before HomeActivity starts, so it is already set
                    // when that screen begins.
                    RequestParamKeeper.initToken(repository.getToken());
                    HomeActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                finish();
            }
        }.start();
    }


    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from launching a screen after this one is gone. The null check
        // covers a destroy before initView set the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
