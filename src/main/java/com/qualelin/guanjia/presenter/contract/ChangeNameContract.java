/*
 * The view gets a single success callback, and the presenter declares no methods beyond
 * BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

/**
 * 修改姓名
 */
public interface ChangeNameContract {

    interface View extends BaseView {

        void onUpdateSuccess();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
