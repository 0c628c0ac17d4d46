/*
 * The view receives the export answer as a single string, the same type that
 * AppRepository.exportOrderData delivers.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

/**
 * 团购子订单：导出订单数据
 */
public interface GroupOrderChildListContract {

    interface View extends BaseView {

        void showExportResult(String result);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
