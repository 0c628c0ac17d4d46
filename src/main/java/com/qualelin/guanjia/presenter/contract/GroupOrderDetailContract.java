/*
 * The view receives one OrderDetailEntity, the type AppRepository.getChildGroupOrderDetail
 * delivers; the presenter adds no methods.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.OrderDetailEntity;

/**
 * 订单详情
 */
public interface GroupOrderDetailContract {

    interface View extends BaseView {

        void showOrderDetail(OrderDetailEntity orderDetail);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
