/*
 * Supplies the shop-income repository to the shared list presenter, which performs the actual list
 * loading.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.source.ShopIncomeListRepository;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

/**
 * @ClassName: ShopIncomePresenter
 * @Description: Presenter
 * 商行收益列表
 */
public class ShopIncomePresenter extends AbsListBasePresenter implements AbsListBaseContract.Presenter {

    /**
     * Hook used by AbsListBasePresenter; returns a new ShopIncomeListRepository each time.
     */
    @Override
    public AbsListBaseContract.Repository createRepository() {
        return new ShopIncomeListRepository();
    }
}
