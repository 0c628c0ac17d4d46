/*
 * Poster-group contract: the view gets share data, the group's info and a picture entity through
 * three separate callbacks, and the presenter declares nothing beyond BasePresenter.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;

/**
 * @ClassName: PosterGroupListContract
 */
public interface PosterGroupListContract {

    interface View extends BaseView {

        void showShareData(ShareDataEntity dataEntity);

        void showGroupInfo(PosterGroupInfoEntity groupInfoEntity);

        void showPictureInfo(PosterPictureEntity pictureEntity);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
