/*
 * Pages income history: all loading comes from AbsListBasePresenter with raw types, and only
 * HistoryIncomeRepository is supplied as the data source.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.source.HistoryIncomeRepository;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

public class HistoryIncomePresenter extends AbsListBasePresenter implements
        AbsListBaseContract.Presenter {
    @Override
    public AbsListBaseContract.Repository createRepository() {
        return new HistoryIncomeRepository();
    }
}
