/*
 * Supplies the product-list repository to the shared list presenter, which drives loading; only
 * the data source differs from other list screens.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.source.ProductListRepository;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

/**
 * @ClassName: ProductListFragmentPresenter
 * @Description: Presenter
 * 商品列表
 */
public class ProductListFragmentPresenter extends AbsListBasePresenter implements AbsListBaseContract.Presenter {

    /**
     * Called by AbsListBasePresenter to obtain its data source; a new ProductListRepository is
     * returned on each call.
     */
    @Override
    public AbsListBaseContract.Repository createRepository() {
        return new ProductListRepository();
    }
}
