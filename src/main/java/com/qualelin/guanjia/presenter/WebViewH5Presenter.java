/*
 * Fetches share data for a given share id and passes it to the H5 web view screen, or shows the
 * server's error message. The repository is created in init, which must run before loadShareData.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.WebViewH5Contract;

/**
 * @ClassName: WebViewH5Presenter
 * @Description: Presenter
 * 返回分享数据
 */
public class WebViewH5Presenter extends AbsPresenter<WebViewH5Contract.View> implements WebViewH5Contract.Presenter {

    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    /**
     * shareSpId is passed straight to the repository and is not checked here.
     */
    public void loadShareData(String shareSpId) {
        ApiCallBack<ShareDataEntity> callBack = new ApiCallBack<ShareDataEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(ShareDataEntity entity) {
                view.showShareData(entity);
            }
        };
        repository.getShareSp(shareSpId, callBack);
        // Registered with addCallBack in the same way as every other request in these presenters.
        addCallBack(callBack);
    }
}
