/*
 * Category screen contract, implemented by ProductListActivity: showProjectList delivers the
 * top-level classes that become pages, and showShareListInfo delivers the share list used for the
 * badge.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.ShareListEntity;

import java.util.List;

/**
 * 商品列表：分类和我的分享
 */
public interface ProductListContract {

    interface View extends BaseView {

        void showProjectList(List<ClazzEntity> list);

        void showShareListInfo(ShareListEntity entity);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
