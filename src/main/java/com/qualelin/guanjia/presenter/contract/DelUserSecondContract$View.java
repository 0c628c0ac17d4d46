package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BaseView;

/**
 * @ClassName: DelUserSecondContract
 * @Description:
 * 删除用户合约提交
 */
public interface DelUserSecondContract$View extends BaseView {

    void showDeleteSuccess();
}
