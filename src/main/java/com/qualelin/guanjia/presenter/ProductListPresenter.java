/*
 * Loads two independent pieces of data for the product list screen, the project list and the
 * share-list info, both through one AppRepository created in init. Each load builds a callback
 * that forwards the result or the error text to the view, starts the request and passes the
 * callback to addCallBack. The two loads share no state, so they can run in any order, but init
 * must run before either.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.ProductListContract;

import java.util.List;

/**
 * @ClassName: ProductListPresenter
 * @Description: Presenter
 * 商品列表
 */
public class ProductListPresenter extends AbsPresenter<ProductListContract.View> implements ProductListContract.Presenter {

    /**
     * Null until init runs; both load methods dereference it.
     */
    public AppRepository repository;

    @Override
    public void init() {
        repository = new AppRepository();
    }

    public void loadProjectList() {
        // Raw ApiCallBack, so onSuccess receives Object and must cast the payload itself.
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(Object entity) {
                // Unchecked cast: the payload is taken to be a List, and the element type is not
                // checked.
                List list = (List) entity;
                view.showProjectList(list);
            }
        };
        repository.getProjectList(callBack);
        addCallBack(callBack);
    }

    /**
     * The returned ShareListEntity goes to the view unchanged.
     */
    public void loadShareInfo() {
        ApiCallBack<ShareListEntity> callBack = new ApiCallBack<ShareListEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }

            @Override
            public void onSuccess(ShareListEntity entity) {
                view.showShareListInfo(entity);
            }
        };
        repository.getShareListInfo(callBack);
        addCallBack(callBack);
    }
}
