/*
 * Forwards the map unchanged to ApiRequest.getIncomeList through the inherited request method, so
 * the answer arrives on the main thread. Parameters are neither added nor checked, so the caller
 * supplies every key the call needs.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.HashMap;

/**
 * 商行收益明细分页（incomeDetails）：remindStatus、months，以及 page、limit。
 */
public class ShopIncomeListRepository extends AppRepository implements AbsListBaseContract.Repository<IncomeEntity> {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<IncomeEntity>> callBack) {
        request(ApiRequest.getIncomeList(params), callBack);
    }
}
