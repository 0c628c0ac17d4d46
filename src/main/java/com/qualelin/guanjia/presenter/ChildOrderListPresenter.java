/*
 * Paged list presenter that inherits all loading from AbsListBasePresenter using raw types, and
 * supplies only ChildOrderListRepository as its source.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.source.ChildOrderListRepository;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

public class ChildOrderListPresenter extends AbsListBasePresenter implements
        AbsListBaseContract.Presenter {
    
    @Override
    public AbsListBaseContract.Repository createRepository() {
        return new ChildOrderListRepository();
    }
}
