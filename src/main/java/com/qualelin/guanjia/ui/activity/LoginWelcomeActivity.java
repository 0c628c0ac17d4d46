/*
 * Welcome screen that sends the user to login or registration, and shows an agreement dialog until
 * an agreement status has been saved. It listens on the shared RxBus for ResetPwdEvent and closes
 * itself when one arrives. The subscription is released in onDestroy. initView reads repository,
 * which only initData assigns, so initData must run first. onAgreementResult takes the user's
 * answer: acceptance is saved through AppRepository, and refusal finishes the screen.
 */
package com.qualelin.guanjia.ui.activity;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.ResetPwdEvent;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.dialog.AgreementDialog;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.shehuan.nicedialog.BaseNiceDialog;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 登录欢迎页
 */
public class LoginWelcomeActivity extends SimpleActivity {

    public AppRepository repository;
    public Subscription subscription;

    @Override
    public void initView() {
        // Any ResetPwdEvent finishes this screen. The event's fields are not read; its arrival
        // alone is enough.
        subscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(ResetPwdEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ResetPwdEvent dateEvent = (ResetPwdEvent) o;
                        finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                    }
                });

        // The dialog appears only while no agreement has been saved. setOutCancel(false) stops a
        // touch outside the dialog from dismissing it.
        if (!repository.getAgreementStatus()) {
            //协议弹框
            BaseNiceDialog agreementDialog = new AgreementDialog();
            agreementDialog.setMargin(36);
            agreementDialog.setOutCancel(false);
            agreementDialog.show(getSupportFragmentManager());
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_welcome_layout;
    }

    @Override
    public void initData() {
        repository = new AppRepository();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    /**
     * Accepting stores the choice (login then starts analytics and offers the permission dialog);
     * declining closes this screen.
     */
    public void onAgreementResult(boolean isAgree) {
        if (isAgree) {
            repository.saveAgreementStatus();
        } else {
            finish();
        }
    }

    /**
     * Clicks that ResubmitUtil reports as repeats are dropped. Unlike toRegister, this also
     * finishes the welcome screen, so leaving login does not return here.
     */
    public void toLogin() {
        if (ResubmitUtil.isRepeatClick())
            return;
        LoginActivity.start(mContext);
        finish();
    }

    public void toRegister() {
        if (ResubmitUtil.isRepeatClick())
            return;
        RegisterActivity.start(mContext);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }
}
