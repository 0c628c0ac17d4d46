package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;

/**
 * @ClassName: WebViewH5Contract
 * @Description:
 * 返回分享数据
 */
public interface WebViewH5Contract$Presenter extends BasePresenter<WebViewH5Contract$View> {

}
