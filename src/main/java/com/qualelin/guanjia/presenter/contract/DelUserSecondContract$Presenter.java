package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;

/**
 * @ClassName: DelUserSecondContract
 * @Description:
 * 删除用户合约提交
 */
public interface DelUserSecondContract$Presenter extends BasePresenter<DelUserSecondContract$View> {
}
