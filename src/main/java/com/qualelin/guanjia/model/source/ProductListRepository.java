/*
 * Copies the query map into a PageProductBody and sends it through the inherited request method,
 * so the page is answered on the main thread.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.body.PageProductBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;

import java.util.HashMap;

/**
 * 商品分页（getGoodList，POST）：the query map (clazzId or busId, optional productName, page,
 * limit) becomes a PageProductBody; keys left out stay null.
 */
public class ProductListRepository extends AppRepository implements AbsListBaseContract.Repository<ProductEntity> {

    @Override
    public void getListData(HashMap<String, String> params, ApiCallBack<PageListResponse<ProductEntity>> callBack) {
        PageProductBody body = new PageProductBody();
        body.setClazzId(params.get("clazzId"));
        body.setBusId(params.get("busId"));
        body.setProductName(params.get("productName"));
        // page and limit are required. Integer.parseInt throws NumberFormatException on a missing
        // or non-numeric value such as null or "" before any request is made; "20" becomes 20.
        body.setPage(Integer.parseInt(params.get("page")));
        body.setLimit(Integer.parseInt(params.get("limit")));
        request(ApiRequest.getProductList(body), callBack);
    }
}
