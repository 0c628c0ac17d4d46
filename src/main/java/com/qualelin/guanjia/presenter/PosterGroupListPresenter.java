/*
 * Loads share data, a poster QR picture and earlier group info for an order through AppRepository.
 * Each loader shows the response's description on error. On success it casts the result to its
 * entity type and passes it to one view method. init must run before any loader.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.PosterGroupListContract;

public class PosterGroupListPresenter extends AbsPresenter<PosterGroupListContract.View> implements PosterGroupListContract.Presenter {
    /**
     * Created in init; every loader below uses it.
     */
    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    /**
     * The body is passed through unchanged; its fields are not checked here.
     */
    public void loadShareGroup(ShareGroupBody body) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                ShareDataEntity entity = (ShareDataEntity) result;
                view.showShareData(entity);
            }
        };
        repository.getShareGroupUrl(body, callBack);
        addCallBack(callBack);
    }

    /**
     * Calls the same repository method that ProductDetailPresenter calls with a product id, here
     * with an order number.
     */
    public void loadPosterQRCode(String orderNo) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                PosterPictureEntity entity = (PosterPictureEntity) result;
                view.showPictureInfo(entity);
            }
        };
        repository.getPosterQRCodeUrl(orderNo, callBack);
        addCallBack(callBack);
    }

    /**
     * A result that is not a PosterGroupInfoEntity fails at the cast; a null result reaches
     * showGroupInfo as null.
     */
    public void loadHistoryGroupInfo(String orderNo) {
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                PosterGroupInfoEntity entity = (PosterGroupInfoEntity) result;
                view.showGroupInfo(entity);
            }
        };
        repository.getHistoryGroupInfo(orderNo, callBack);
        addCallBack(callBack);
    }
}
