/*
 * The view is typed to IncomeEntity rows, and the presenter is bound to that view; neither adds
 * methods.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.model.IncomeEntity;

/**
 * 历史收益列表
 */
public interface HistoryIncomeContract {

    interface View extends AbsListBaseContract.View<IncomeEntity> {
    }

    interface Presenter extends AbsListBaseContract.Presenter<View> {
    }
}
