/*
 * Passes the caller's map unchanged to ApiRequest.getChildOrderList and runs it through the
 * inherited request method, so the page arrives on the main thread. Keys and values are not
 * checked here.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.HashMap;

/**
 * 团购子订单分页（pageButlerOrder）：butlerGroupId、orderStatus、可选 searchVal，以及 page、limit。
 */
public class ChildOrderListRepository extends AppRepository implements AbsListBaseContract.Repository<ChildOrderEntity> {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<ChildOrderEntity>> callBack) {
        request(ApiRequest.getChildOrderList(params), callBack);
    }
}
