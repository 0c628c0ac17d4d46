/*
 * Pairs the income screen's view with its presenter; the view has one callback, showIncome, which
 * receives the loaded MyIncomeEntity.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.MyIncomeEntity;

/**
 * 我的收益
 */
public interface MyIncomeContract {

    interface View extends BaseView {

        void showIncome(MyIncomeEntity myIncomeEntity);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
