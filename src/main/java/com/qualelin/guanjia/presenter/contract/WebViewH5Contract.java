/*
 * H5 page contract with a single view callback, showShareData, which hands the page's share data
 * to the view.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.ShareDataEntity;

/**
 * @ClassName: WebViewH5Contract
 * @Description:
 * 返回分享数据
 */
public interface WebViewH5Contract {

    interface View extends BaseView {

        void showShareData(ShareDataEntity shareDataEntity);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
