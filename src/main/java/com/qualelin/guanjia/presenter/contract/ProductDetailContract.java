/*
 * Product-detail contract: the view receives the product, its company, a poster picture, the
 * share-list badge data, WeChat share data and an add-to-share confirmation, each through its own
 * callback; the presenter interface adds no methods of its own.
 */
package com.qualelin.guanjia.presenter.contract;

import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.base.BaseView;
import com.qualelin.guanjia.model.CompanyDetailEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;

/**
 * 商品详情
 */
public interface ProductDetailContract {

    interface View extends BaseView {

        void showProduct(ProductEntity product);

        void showCompany(CompanyDetailEntity detail);

        void onPosterLoaded(PosterPictureEntity posterEntity);

        void showSharePoint(ShareListEntity entity);

        void shareToWeChat(ShareDataEntity data);

        void onAddShareSuccess();
    }

    interface Presenter extends BasePresenter<View> {
    }
}
