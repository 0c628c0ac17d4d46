package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;

/**
 * @ClassName: PosterGroupListContract
 */
public interface PosterGroupListContract$View extends BaseView {

    void showShareData(ShareDataEntity dataEntity);

    void showGroupInfo(PosterGroupInfoEntity groupInfoEntity);

    void showPictureInfo(PosterPictureEntity pictureEntity);
}
