/*
 * Set-password contract with two view callbacks: one when the password change returns and one
 * after signing in with the new password.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

/**
 * 设置密码
 */
public interface SetPwdContract {

    interface View extends BaseView {

        // 密码已重置
        void onChangePwdResult();

        // 用新密码登录成功
        void onResetSuccess();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
