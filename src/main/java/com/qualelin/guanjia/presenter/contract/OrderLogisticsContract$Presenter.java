package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;

/**
 * @ClassName: OrderLogisticsContract
 * @Description:
 * 物流列表和物流信息
 */
public interface OrderLogisticsContract$Presenter extends BasePresenter<OrderLogisticsContract$View> {
}
