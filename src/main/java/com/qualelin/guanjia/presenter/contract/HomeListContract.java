/*
 * Extends the paged ProductEntity list with three callbacks, each matching the result type of one
 * HomeListRepository call: getHomeUserInfo, checkAppUpdate and getHomeBanner.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;

import java.util.List;

/**
 * 首页：用户信息、轮播图、版本检查和爆品列表
 */
public interface HomeListContract {

    interface View extends AbsListBaseContract.View<ProductEntity> {

        void showUserInfo(UserInfoEntity userInfoEntity);

        void showVersion(VersionEntity version);

        void onBannerLoaded(List<BannerItemEntity> bannerItemEntities);
    }

    interface Presenter extends AbsListBaseContract.Presenter<View> {
    }
}
