/*
 * Share-list contract: the view shows the list, starts a WeChat share with prepared data and
 * removes the row at a given position.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;

/**
 * 分享列表
 */
public interface ShareListContract {

    interface View extends BaseView {

        void showShareInfo(ShareListEntity shareListEntity);

        void shareToWeChat(ShareDataEntity data);

        void removeProduct(int position);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
