/*
 * Pages group orders through AbsListBasePresenter with GroupOrderListRepository. It also makes
 * three single requests for a house: the poster QR code, history group info for opening a poster,
 * and share data. Each of the three creates a new GroupOrderListRepository instead of using the
 * repository field. Their success paths cast view to GroupOrderListContract.View, so the attached
 * view must implement it or a ClassCastException is thrown. Errors only show the description.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.GroupOrderListRepository;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;
import com.qualelin.guanjia.presenter.contract.GroupOrderListContract;

public class GroupOrderListPresenter
        extends AbsListBasePresenter
        implements GroupOrderListContract.Presenter {
    
    @Override
    public AbsListBaseContract.Repository createRepository() {
        return new GroupOrderListRepository();
    }
    
    /**
     * The houseId goes straight to the repository, and the result is delivered to
     * onPosterUrlLoaded.
     */
    public void loadPosterQrCode(String houseId) {
        ApiCallBack<PosterPictureEntity> callBack = new ApiCallBack<PosterPictureEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
    
            @Override
            public void onSuccess(PosterPictureEntity posterPictureEntity) {
                ((GroupOrderListContract.View) view).onPosterUrlLoaded(posterPictureEntity);
            }
        };
        new GroupOrderListRepository().getPosterQRCodeUrl(houseId, callBack);
        addCallBack(callBack);
    }
    
    /**
     * The result is passed to openPoster, so the poster opens only after this reply arrives.
     */
    public void loadHistoryGroupInfo(String houseId) {
        ApiCallBack<PosterGroupInfoEntity> callBack = new ApiCallBack<PosterGroupInfoEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
        
            @Override
            public void onSuccess(PosterGroupInfoEntity posterGroupInfoEntity) {
                ((GroupOrderListContract.View) view).openPoster(posterGroupInfoEntity);
            }
        };
        new GroupOrderListRepository().getHistoryGroupInfo(houseId, callBack);
        addCallBack(callBack);
    }
    
    /**
     * The body is passed unchanged, and the returned share data goes to shareToWeChat.
     */
    public void shareGroup(ShareGroupBody body) {
        ApiCallBack<ShareDataEntity> callBack = new ApiCallBack<ShareDataEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
    
            @Override
            public void onSuccess(ShareDataEntity shareDataEntity) {
                ((GroupOrderListContract.View) view).shareToWeChat(shareDataEntity);
            }
        };
        new GroupOrderListRepository().getShareGroupUrl(body, callBack);
        addCallBack(callBack);
    }
}
