/*
 * Home screen calls, each handed to the inherited request method so its answer comes back on the
 * main thread. Only checkAppUpdate builds a body; the other methods forward their arguments or
 * take none.
 */
package com.qualelin.guanjia.model.source;

import com.qualelin.guanjia.model.AreaEntity;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.body.CheckUpdateBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 首页：爆品分页、用户信息、轮播图、版本检查和区域数据。
 */
public class HomeListRepository extends AppRepository {

    /**
     * Unlike the paged repositories, this delivers a plain List rather than a PageListResponse.
     */
    public void getHomeListData(HashMap<String, String> params, ApiCallBack<List<ProductEntity>> callBack) {
        request(ApiRequest.getHotShop(params), callBack);
    }

    public void getHomeUserInfo(ApiCallBack<UserInfoEntity> callBack) {
        request(ApiRequest.getHomePageUserInfo(), callBack);
    }

    public void getHomeBanner(ApiCallBack<List<BannerItemEntity>> callBack) {
        request(ApiRequest.getHomeBanner(), callBack);
    }

    public void checkAppUpdate(String versionName, ApiCallBack<VersionEntity> callBack) {
        CheckUpdateBody body = new CheckUpdateBody();
        // The platform is fixed as "android", and versionName goes in exactly as given, for
        // example "1.2.0".
        body.setcType("android");
        body.setcVersion(versionName);
        request(ApiRequest.checkAppUpdate(body), callBack);
    }

    public void getAreaVersion(ApiCallBack<String> callBack) {
        // Delivers a plain String that can be compared with getLocalAreaVersion before the full
        // getAreaInfo list is fetched.
        request(ApiRequest.getAreaVersion(), callBack);
    }

    public void getAreaInfo(ApiCallBack<List<AreaEntity>> callBack) {
        request(ApiRequest.getAreaInfo(), callBack);
    }
}
