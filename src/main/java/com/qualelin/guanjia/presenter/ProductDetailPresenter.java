/*
 * Loads a product, its company, a poster QR picture, the user's share list and a share id, and
 * records a share, each through AppRepository with its own callback. Every callback shows the
 * response's description on error. On success it casts the result to the matching entity and hands
 * it to one view method, except addToShareList, which ignores the result. init must run before any
 * of these calls.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.CompanyDetailEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ProductDetailContract;

public class ProductDetailPresenter extends AbsPresenter<ProductDetailContract.View> implements ProductDetailContract.Presenter {
    /**
     * Created in init; every loader below needs it.
     */
    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    /**
     * A null result passes the cast and reaches showProduct as null.
     */
    public void loadProductDetail(String productId) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                ProductEntity entity = (ProductEntity) result;
                view.showProduct(entity);
            }
        };
        repository.getProductDetail(productId, callBack);
        addCallBack(callBack);
    }

    /**
     * Company details are fetched by their own id; nothing here orders this call after
     * loadProductDetail.
     */
    public void loadCompanyDetail(String companyId) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                CompanyDetailEntity entity = (CompanyDetailEntity) result;
                view.showCompany(entity);
            }
        };
        repository.getCompanyDetail(companyId, callBack);
        addCallBack(callBack);
    }

    /**
     * The product id goes to getPosterQRCodeUrl, the same call PosterGroupListPresenter makes with
     * an order number; the picture goes to onPosterLoaded.
     */
    public void loadPosterQRCode(String productId) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                PosterPictureEntity entity = (PosterPictureEntity) result;
                view.onPosterLoaded(entity);
            }
        };
        repository.getPosterQRCodeUrl(productId, callBack);
        addCallBack(callBack);
    }

    /**
     * Sends no id; the result, cast to ShareListEntity, goes to showSharePoint.
     */
    public void loadShareList() {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                ShareListEntity entity = (ShareListEntity) result;
                view.showSharePoint(entity);
            }
        };
        repository.getShareListInfo(callBack);
        addCallBack(callBack);
    }

    /**
     * Passes product id, company id and channel through unchanged; the returned share data goes to
     * shareToWeChat whatever the channel value.
     */
    public void loadShareId(String productId, String companyId, String channel) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                ShareDataEntity entity = (ShareDataEntity) result;
                view.shareToWeChat(entity);
            }
        };
        repository.getShareId(productId, companyId, channel, callBack);
        addCallBack(callBack);
    }

    /**
     * Success carries no data to the view: onAddShareSuccess is called without the result.
     */
    public void addToShareList(String shareId) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                view.onAddShareSuccess();
            }
        };
        repository.toAddShareList(shareId, callBack);
        addCallBack(callBack);
    }
}
