/*
 * Loads one order's detail through AppRepository.getChildGroupOrderDetail and hands the entity to
 * the view, or shows the error description on failure.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.GroupOrderDetailContract;

public class GroupOrderDetailPresenter extends AbsPresenter<GroupOrderDetailContract.View>
        implements GroupOrderDetailContract.Presenter {
    
    public AppRepository repository;
    
    @Override
    public void init() {
        repository = new AppRepository();
    }
    
    /**
     * Each call starts an independent request and earlier ones are not cancelled, so replies can
     * reach the view in any order.
     */
    public void loadOrderDetail(String orderId) {
        ApiCallBack<OrderDetailEntity> callBack = new ApiCallBack<OrderDetailEntity>() {
            @Override
            public void onError(BaseResponse baseResponse) {
                view.showMessage(baseResponse.getDesc());
            }
    
            @Override
            public void onSuccess(OrderDetailEntity entity) {
                view.showOrderDetail(entity);
            }
        };
        repository.getChildGroupOrderDetail(orderId, callBack);
        addCallBack(callBack);
    }
}
