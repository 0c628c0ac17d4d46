/*
 * Adds three share callbacks to the list screen, each taking the type that an AppRepository call
 * yields. shareToWeChat takes the ShareDataEntity from getShareGroupUrl, onPosterUrlLoaded takes
 * the PosterPictureEntity from getPosterQRCodeUrl, and openPoster takes the PosterGroupInfoEntity
 * from getHistoryGroupInfo.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;

/**
 * 团购单列表（分页）及其分享和海报。The list callbacks come from AbsListBaseContract.View through
 * the screens' base classes; one screen uses its base raw and the other parameterized, so this
 * View extends neither form, and GroupOrderListPresenter (raw) takes the raw Presenter.
 */
public interface GroupOrderListContract {

    interface View extends BaseView {

        void shareToWeChat(ShareDataEntity shareData);

        void onPosterUrlLoaded(PosterPictureEntity pictureEntity);

        void openPoster(PosterGroupInfoEntity posterGroupInfoEntity);
    }

    interface Presenter extends AbsListBaseContract.Presenter {
    }
}
