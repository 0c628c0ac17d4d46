/*
 * Both nested types are empty and only tie the view and presenter together through BasePresenter's
 * type parameter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

/**
 * 确认管家信息
 */
public interface ConfirmInfoContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
