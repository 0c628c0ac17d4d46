/*
 * Static facade over the service interface AppService. init builds the service once through
 * ApiRequestHelper, and each other method forwards its arguments to the matching AppService call
 * and returns that Observable unchanged. Callers receive each reply wrapped first in the retrofit2
 * Response, which exposes HTTP status and headers, and then mostly in BaseResponse or
 * PageListResponse. Only uploadImage and getPosterQRCodeUrl do work of their own, building a
 * request body from plain arguments before forwarding. The two static fields are the only shared
 * state, and only init writes them.
 */
package com.qualelin.guanjia.model.http;

import com.qualelin.guanjia.model.AreaEntity;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.CompanyDetailEntity;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.model.OrderJournalEntity;
import com.qualelin.guanjia.model.OrderLogisticsEntity;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ChangePwdBody;
import com.qualelin.guanjia.model.body.CheckUpdateBody;
import com.qualelin.guanjia.model.body.PageProductBody;
import com.qualelin.guanjia.model.body.PosterQrCodeBody;
import com.qualelin.guanjia.model.body.ResetPwdBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.api.AppService;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.response.PageListResponse;
import com.qualelin.guanjia.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class ApiRequest {

    /**
     * After init this field only records the helper that produced appService; no request method
     * here uses it again.
     */
    public static ApiRequestHelper apiRequestHelper;
    /**
     * Starts as null, so any request method called before init throws a NullPointerException when
     * it dereferences appService.
     */
    public static AppService appService;

    /**
     * Calling init again replaces both fields with a new service from the same helper instance;
     * Observables already handed out were created by the previous service.
     */
    public static void init() {
        apiRequestHelper = ApiRequestHelper.getInstance();
        appService = apiRequestHelper.createService(AppService.class);
    }

    // 获取用户手机号验证码
    public static Observable<Response<BaseResponse<CaptchaEntity>>> getCaptcha(String phone, String type) {
        return appService.getCaptcha(phone, type);
    }

    // 校验手机号验证码是否正确
    public static Observable<Response<BaseResponse<ConfirmInfoResponse>>> checkCaptcha(String phone, String captcha) {
        return appService.checkCaptcha(phone, captcha);
    }

    // 验证码登录
    public static Observable<Response<LoginResponse>> captchaLogin(String phone, String captcha) {
        return appService.captchaLogin(phone, captcha);
    }

    public static Observable<Response<LoginResponse>> login(String username, String password) {
        // Adds a fixed third argument, the literal string "password", so callers supply only
        // username and password; captchaLogin above uses a separate service call.
        return appService.login(username, password, "password");
    }

    // 获取管家详情
    public static Observable<Response<BaseResponse<Object>>> getConfirmInfo(String virtualToken) {
        // The payload type is Object, so callers get it untyped and must inspect or cast it
        // themselves.
        return appService.getConfirmInfo(virtualToken);
    }

    // 重置密码
    public static Observable<Response<BaseResponse<Object>>> updatePwd(ResetPwdBody body) {
        return appService.updatePwd(body);
    }

    /** 获取Banner栏 **/
    public static Observable<Response<BaseResponse<List<BannerItemEntity>>>> getHomeBanner() {
        return appService.getHomeBanner();
    }


    /*** 获取用户信息*/
    public static Observable<Response<BaseResponse<UserInfoEntity>>> getHomePageUserInfo() {
        // getUserInfo further down returns the same UserInfoEntity type through a different
        // service method, so the choice between the two decides which call answers.
        return appService.getHomePageUserInfo();
    }

    /** 获取活动商家详情**/
    public static Observable<Response<BaseResponse<CompanyDetailEntity>>> getCompanyDetail(String id) {
        return appService.getCompanyDetail(id);
    }

    /**
     * 获取产品列表
     * @param param
     * @return
     */
    public static Observable<Response<BaseResponse<PageListResponse<ProductEntity>>>> getProductList(PageProductBody param) {
        return appService.getProductList(param);
    }

    /**获取区域列表更新版本号**/
    public static Observable<Response<BaseResponse<String>>> getAreaVersion() {
        return appService.getAreaVersion();
    }

    /**
     * 获取区域列表
     * @return
     */
    public static Observable<Response<BaseResponse<List<AreaEntity>>>> getAreaInfo() {
        return appService.getAreaInfo();
    }

    /**
     * 获取创建地址后邮费
     * @param body
     * @return
     */
    public static Observable<Response<BaseResponse<String>>> addButlerAddress(ButlerAddressBody body) {
        return appService.addButlerAddress(body);
    }


    /**
     * 获取产品详情
     * @param productId
     * @return
     */
    public static Observable<Response<BaseResponse<ProductEntity>>> getProductDetail(String productId) {
        return appService.getProductDetail(productId);
    }

    /**
     * 获取爆品列表
     * @param body
     * @return
     */
    public static Observable<Response<BaseResponse<List<ProductEntity>>>> getHotShop(HashMap<String, String> body) {
        // The map is passed through untouched, with no keys added or checked here.
        return appService.getHotShop(body);
    }

    /**
     * 个性分享获取spId
     * @param shareId
     * @param productId
     * @param storeNum 商品库存数量
     * @return
     */
    public static Observable<Response<BaseResponse<ShareDataEntity>>> getShareId(String shareId, String productId, String storeNum) {
        // storeNum is sent as a String, not a number, and goes through exactly as the caller
        // formats it.
        return appService.getShareId(shareId, productId, storeNum);
    }

    /**
     * 我的分享
     * @return
     */
    public static Observable<Response<BaseResponse<ShareListEntity>>> getShareListInfo() {
        return appService.getShareListInfo();
    }

    /**
     * 个性分享获取spId
     * @param shareId
     * @return
     */
    public static Observable<Response<BaseResponse<ShareDataEntity>>> getShareSp(String shareId) {
        // Takes only shareId, unlike getShareId above, which also needs a product id and a store
        // number; both return ShareDataEntity.
        return appService.getShareSp(shareId);
    }

    /**
     * 由轮播图分享的商品，直接调用接口生成虚拟分享sp
     * @param body
     * @return
     */
    public static Observable<Response<BaseResponse<ShareDataEntity>>> getShareGroupUrl(ShareGroupBody body) {
        return appService.getShareGroupUrl(body);
    }

    /**
     * 删除分享列表中的商品
     * @param shareProductId
     * @return
     */
    public static Observable<Response<BaseResponse<String>>> removeShareProduct(String shareProductId) {
        return appService.removeShareProduct(shareProductId);
    }


    /**
     * 添加商品至我的分享
     * @param shareProductId
     * @return
     */
    public static Observable<Response<BaseResponse<String>>> toAddShareList(String shareProductId) {
        return appService.toAddShareList(shareProductId);
    }

    public static Observable<Response<BaseResponse<OrderDetailEntity>>> getChildGroupOrderDetailV2(String id) {
        return appService.getChildGroupOrderDetailV2(id);
    }

    /**
     * As with the other map-based list calls, the paging and filter keys are whatever the caller
     * put into the HashMap.
     */
    public static Observable<Response<BaseResponse<PageListResponse<GroupOrderEntity>>>> getGroupOrderList(HashMap<String, String> map) {
        return appService.getGroupOrderList(map);
    }

    public static Observable<Response<BaseResponse<List<ClazzEntity>>>> getProjectList() {
        return appService.getProjectList();
    }

    public static Observable<Response<BaseResponse<PageListResponse<ChildOrderEntity>>>> getChildOrderList(HashMap<String, String> map) {
        // The public name has no V2 suffix, but the call it forwards to is
        // AppService.getChildOrderListV2; getChildGroupOrderDetailV2 above keeps the suffix in
        // both places.
        return appService.getChildOrderListV2(map);
    }

    public static Observable<Response<BaseResponse<List<OrderJournalEntity>>>> getOrderJournal(String id) {
        return appService.getOrderJournal(id);
    }

    public static Observable<Response<BaseResponse<List<OrderJournalEntity>>>> getReservationOrderJournal(String id) {
        // Has the same return type as getOrderJournal but forwards to a separate service method,
        // getReservationOrderJournal.
        return appService.getReservationOrderJournal(id);
    }

    public static Observable<Response<BaseResponse<String>>> exportOrderData(String id) {
        return appService.exportOrderData(id);
    }

    public static Observable<Response<BaseResponse<OrderLogisticsEntity>>> getOrderLogistics(String no, String orderCode) {
        return appService.getOrderLogistics(no, orderCode);
    }

    public static Observable<Response<BaseResponse<PageListResponse<IncomeEntity>>>> getIncomeList(HashMap<String, String> params) {
        return appService.getIncomeList(params);
    }

    public static Observable<Response<BaseResponse<MyIncomeEntity>>> getMyIncome() {
        return appService.getMyIncome();
    }

    public static Observable<Response<BaseResponse<String>>> updateInfo(UploadInfoBody body) {
        return appService.updateInfo(body);
    }

    public static Observable<Response<BaseResponse<UserInfoEntity>>> getUserInfo() {
        return appService.getUserInfo();
    }

    public static Observable<Response<LoginResponse>> toLogout() {
        // Typed as LoginResponse rather than BaseResponse, like the login calls, so callers read
        // the logout reply with the login response class.
        return appService.toLogout();
    }

    public static Observable<Response<BaseResponse<Object>>> toDelUser() {
        return appService.toDelUser();
    }

    public static Observable<Response<BaseResponse<VersionEntity>>> checkAppUpdate(CheckUpdateBody body) {
        // The cType and cVersion fields are sent as the caller set them; nothing here fills in the
        // running app's version.
        return appService.checkAppUpdate(body);
    }

    public static Observable<Response<BaseResponse<String>>> changePwd(ChangePwdBody changePwdBody) {
        return appService.changePwd(changePwdBody);
    }

    /**
     * Reads the whole file into a Base64 string via FileUtil.file2Base64 and puts it in the
     * profilePhoto field of a fresh UploadInfoBody, leaving the other fields unset. The encoding
     * runs synchronously on the calling thread before the Observable is returned, so a large file
     * costs time and memory there. The request goes through uploadImage, not updateInfo, even
     * though both take an UploadInfoBody.
     */
    public static Observable<Response<BaseResponse<String>>> uploadImage(File file) {
        UploadInfoBody body = new UploadInfoBody();
        body.setProfilePhoto(FileUtil.file2Base64(file.getAbsolutePath()));
        return appService.uploadImage(body);
    }

    /**
     * Wraps the single string in a new PosterQrCodeBody, so the service call receives a body
     * object instead of a bare string.
     */
    public static Observable<Response<BaseResponse<PosterPictureEntity>>> getPosterQRCodeUrl(String realUrl) {
        PosterQrCodeBody body = new PosterQrCodeBody();
        body.setRealUrl(realUrl);
        return appService.getPosterQRCodeUrl(body);
    }

    public static Observable<Response<BaseResponse<PosterGroupInfoEntity>>> getHistoryGroupInfo(String parentId) {
        return appService.getHistoryGroupInfo(parentId);
    }

}
