/*
 * Requests an export of one order's data through AppRepository and passes the returned string to
 * the view, or shows the error description. init must run first.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.GroupOrderChildListContract;

public class GroupOrderChildListPresenter extends AbsPresenter<GroupOrderChildListContract.View>
        implements GroupOrderChildListContract.Presenter {
    
    public AppRepository repository;
    
    @Override
    public void init() {
        repository = new AppRepository();
    }
    
    /**
     * Each call starts a separate request, and orderId is passed on without checks.
     */
    public void exportOrderData(String orderId) {
        ApiCallBack<String> callBack = new ApiCallBack<String>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
    
            @Override
            public void onSuccess(String s) {
                view.showExportResult(s);
            }
        };
        repository.exportOrderData(orderId, callBack);
        addCallBack(callBack);
    }
}
