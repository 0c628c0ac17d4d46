/*
 * Manages the share-list screen: it loads share info, removes shared products, and builds a group
 * share. Sharing is a two-step chain: a butler address is saved first, the server returns its id,
 * that id is written into the ShareGroupBody, and then the share URL is requested and passed to
 * the view for sharing to WeChat. Every request uses the AppRepository made in init, and an error
 * at any step only shows the server's message to the view.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ShareListContract;

/**
 * @ClassName: ShareListPresenter
 * @Description: Presenter
 * 分享列表
 */
public class ShareListPresenter extends AbsPresenter<ShareListContract.View> implements ShareListContract.Presenter {

    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    public void loadShareListInfo() {
        ApiCallBack<ShareListEntity> callBack = new ApiCallBack<ShareListEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(ShareListEntity entity) {
                view.showShareInfo(entity);
            }
        };
        repository.getShareListInfo(callBack);
        addCallBack(callBack);
    }

    /**
     * First step of the share chain; loadShareGroupUrl runs only after the address has been saved.
     */
    public void addButlerAddressAndShare(ButlerAddressBody addressBody, ShareGroupBody shareGroupBody) {
        ApiCallBack<String> callBack = new ApiCallBack<String>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(String entity) {
                // Mutates the caller's ShareGroupBody, setting addressId to the id string returned
                // for the new address before the URL request uses it.
                shareGroupBody.addressId = entity;
                loadShareGroupUrl(shareGroupBody);
            }
        };
        repository.addButlerAddress(addressBody, callBack);
        addCallBack(callBack);
    }

    /**
     * Also callable on its own when shareGroupBody already carries an addressId.
     */
    public void loadShareGroupUrl(ShareGroupBody shareGroupBody) {
        ApiCallBack<ShareDataEntity> callBack = new ApiCallBack<ShareDataEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(ShareDataEntity shareDataEntity) {
                view.shareToWeChat(shareDataEntity);
            }
        };

        repository.getShareGroupUrl(shareGroupBody, callBack);
        addCallBack(callBack);
    }

    /**
     * position is captured when the call is made and handed back to the view only after the server
     * confirms the removal, so the list row is removed only on success.
     */
    public void removeProduct(String shareUrlId, int position) {
        ApiCallBack<String> callBack = new ApiCallBack<String>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(String str) {
                view.removeProduct(position);
            }
        };

        repository.removeShareProduct(shareUrlId, callBack);
        addCallBack(callBack);
    }
}
