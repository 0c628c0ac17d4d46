/*
 * The view has one callback, showDeleteSuccess, and the presenter adds nothing to BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;

/**
 * @ClassName: DelUserSecondContract
 * @Description:
 * 删除用户合约提交
 */
public interface DelUserSecondContract {

    interface View extends BaseView {

        void showDeleteSuccess();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
