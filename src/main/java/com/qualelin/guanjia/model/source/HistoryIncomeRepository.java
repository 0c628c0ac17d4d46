/*
 * Adapts getMyIncome to the paged Repository interface. An inner callback receives the whole
 * income entity and passes one PageListResponse to the caller's callback, and it forwards errors
 * unchanged.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史收益：the past months of getMyIncome, all on page 1. HistoryIncomeActivity shows the months
 * it is given and never loads this list.
 */
public class HistoryIncomeRepository extends AppRepository implements AbsListBaseContract.Repository<MyIncomeEntity.HistoryIncome> {

    @Override
    public void getListData(final HashMap<String, String> params, final ApiCallBack<PageListResponse<MyIncomeEntity.HistoryIncome>> callBack) {
        ApiCallBack<MyIncomeEntity> incomeCallBack = new ApiCallBack<MyIncomeEntity>() {
            @Override
            public void onSuccess(MyIncomeEntity entity) {
                PageListResponse<MyIncomeEntity.HistoryIncome> page = new PageListResponse<>();
                if (entity != null) {
                    // Only page "1" gets the months list; every later page gets an empty list, so
                    // page="2" yields [] and a second request adds nothing. A null entity leaves
                    // data null.
                    page.data = "1".equals(params.get("page")) ? entity.getRemindAmountList() : new ArrayList<MyIncomeEntity.HistoryIncome>();
                }
                callBack.onSuccess(page);
            }

            @Override
            public void onError(BaseResponse response) {
                callBack.onError(response);
            }
        };
        // Unsubscribing the caller's callback also ends this request.
        callBack.add(incomeCallBack);
        // Runs after the add, so the inner subscriber is already tied to the caller's subscriber
        // before the request starts.
        getMyIncome(incomeCallBack);
    }
}
