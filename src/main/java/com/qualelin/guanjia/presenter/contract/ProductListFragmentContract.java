/*
 * Paged product-list contract: the view adds nothing to BaseView, and the presenter takes every
 * method from AbsListBaseContract.Presenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BaseView;

/**
 * 商品列表（分页）。The list callbacks come from AbsListBaseContract.View through the fragment's
 * base class; that base is used raw, so a parameterized AbsListBaseContract type here would clash
 * with it.
 */
public interface ProductListFragmentContract {

    interface View extends BaseView {
    }

    interface Presenter extends AbsListBaseContract.Presenter {
    }
}
