/*
 * The view gets a single success callback, and the presenter declares no methods beyond
 * BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

/**
 * 修改密码
 */
public interface ChangePwdContract {

    interface View extends BaseView {

        void onChangePwdSuccess();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
