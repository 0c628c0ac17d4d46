/*
 * Declares callbacks for the logistics screens: one for a single shipment together with a message,
 * one for a list of mixed BaseEntity rows, and showCurrentStep for a text status; the presenter
 * only extends BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.OrderLogisticsMoreEntity;

import java.util.List;

/**
 * @ClassName: OrderLogisticsContract
 * @Description:
 * 物流列表和物流信息
 */
public interface OrderLogisticsContract {

    /**
     * @ClassName: OrderLogisticsContract.View
     * @Description:
     * 物流列表和物流信息
     */
    interface View extends BaseView {

        // 物流信息单个
        void showLogistics(String msg, OrderLogisticsMoreEntity logistics);

        // 物流信息列表
        void showLogisticsList(List<BaseEntity> datas);

        void showCurrentStep(String message);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
