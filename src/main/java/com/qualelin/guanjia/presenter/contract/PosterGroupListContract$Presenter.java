package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;

/**
 * @ClassName: PosterGroupListContract
 */
public interface PosterGroupListContract$Presenter extends BasePresenter<PosterGroupListContract$View> {

}
