/*
 * Forwards the query map unchanged to ApiRequest.getGroupOrderList through the inherited request
 * method, so the page arrives on the main thread. As an AbsListBaseContract.Repository, it can
 * serve any paged-list presenter. A missing key is not caught here.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.HashMap;

/**
 * 团购单分页（getButlerGroupList）：validStatus、可选 searchVal，以及 page、limit。The poster and share
 * calls of the same screens (getPosterQRCodeUrl, getHistoryGroupInfo, getShareGroupUrl) come from
 * AppRepository.
 */
public class GroupOrderListRepository extends AppRepository implements AbsListBaseContract.Repository<GroupOrderEntity> {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<GroupOrderEntity>> callBack) {
        request(ApiRequest.getGroupOrderList(params), callBack);
    }
}
