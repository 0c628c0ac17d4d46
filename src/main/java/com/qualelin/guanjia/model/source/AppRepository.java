/*
 * Runs each ApiRequest observable on the io scheduler and delivers its answer to the callback on
 * the Android main thread. It also reads and writes the login and setup flags as SPManager
 * key-value pairs. Subclasses add their own calls through the protected request method. Login
 * state must change in order: saveNativeUserInfo stores the token locally and hands it to
 * RequestParamKeeper, and removeAllLoginUserInfo clears both, so the saved value and the one sent
 * on requests stay in step.
 */
package com.qualelin.guanjia.model.source;

import com.google.gson.Gson;
import com.qualelin.guanjia.component.SPManager;
import com.qualelin.guanjia.model.AreaEntity;
import com.qualelin.guanjia.model.CaptchaEntity;
import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.CompanyDetailEntity;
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
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ChangePwdBody;
import com.qualelin.guanjia.model.body.ResetPwdBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.body.UploadInfoBody;
import com.qualelin.guanjia.model.http.ApiRequest;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.http.callback.LoginCallBack;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's data: server calls (answered on the main thread) and the login state kept in
 * SPManager. Every screen makes its own instance, so nothing is kept in fields.
 */
public class AppRepository {
    /**
     * These are SPManager keys; renaming one loses the value already stored under the old name on
     * installed apps.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_PHONE = "login_phone";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_AGREEMENT = "agreement_status";
    private static final String KEY_PERMISSION = "permission_status";
    private static final String KEY_WX_SDK = "wx_sdk";
    private static final String KEY_AREA_VERSION = "area_version";
    private static final String KEY_AREA_INFO = "area_info";

    /**
     * Subscribing starts the call and nothing is returned, so cancelling goes through the callback
     * itself. The callback is a Subscriber, hence a Subscription, which can be unsubscribed or
     * handed to AbsPresenter.addCallBack.
     */
    protected <T> void request(Observable<T> observable, Subscriber<? super T> callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    // ---------- 登录状态 ----------

    public void saveNativeUserInfo(LoginResponse response, String phone, String pwd) {
        // A null token is saved as "", the same value getToken returns when nothing was saved.
        // RequestParamKeeper.initToken still receives the raw token, null included.
        String token = response.getAccess_token();
        SPManager.getInstance().putValue(KEY_TOKEN, token == null ? "" : token);
        // The phone survives removeAllLoginUserInfo, which clears only the token and the user
        // name.
        SPManager.getInstance().putValue(KEY_LOGIN_PHONE, phone);
        RequestParamKeeper.initToken(token);
    }

    public String getToken() {
        return (String) SPManager.getInstance().getValue(KEY_TOKEN, "");
    }

    public String getLoginPhone() {
        return (String) SPManager.getInstance().getValue(KEY_LOGIN_PHONE, "");
    }

    public void saveUserName(String name) {
        SPManager.getInstance().putValue(KEY_USER_NAME, name == null ? "" : name);
    }

    public String getUserName() {
        return (String) SPManager.getInstance().getValue(KEY_USER_NAME, "");
    }

    public void removeAllLoginUserInfo() {
        // Writes empty strings instead of removing keys, so the getters afterwards return "" just
        // as on a fresh install; the flags and area data are kept.
        SPManager.getInstance().putValue(KEY_TOKEN, "");
        SPManager.getInstance().putValue(KEY_USER_NAME, "");
        // Also clears the token that RequestParamKeeper holds, mirroring initToken in
        // saveNativeUserInfo.
        RequestParamKeeper.clearToken();
    }

    public void saveAgreementStatus() {
        // Only ever set to true; nothing in this class sets it back to false.
        SPManager.getInstance().putValue(KEY_AGREEMENT, true);
    }

    public boolean getAgreementStatus() {
        // The cast unboxes the stored Boolean, and false is returned when the key was never
        // written, as on a first start.
        return (Boolean) SPManager.getInstance().getValue(KEY_AGREEMENT, false);
    }

    public void savePermissionStatus() {
        SPManager.getInstance().putValue(KEY_PERMISSION, true);
    }

    public boolean getPermissionStatus() {
        return (Boolean) SPManager.getInstance().getValue(KEY_PERMISSION, false);
    }

    public void saveWxSdk(boolean open) {
        // Unlike the agreement and permission flags, this one can be switched either way.
        SPManager.getInstance().putValue(KEY_WX_SDK, open);
    }

    public boolean getWxSdk() {
        return (Boolean) SPManager.getInstance().getValue(KEY_WX_SDK, false);
    }

    public void saveAreaVersionAndInfo(String version, List<AreaEntity> areas) {
        // The version and the list are written together, so the saved version always belongs to
        // the saved list.
        SPManager.getInstance().putValue(KEY_AREA_VERSION, version == null ? "" : version);
        // Gson writes a null list as the text null and an empty list as [].
        SPManager.getInstance().putValue(KEY_AREA_INFO, new Gson().toJson(areas));
    }

    public String getLocalAreaVersion() {
        return (String) SPManager.getInstance().getValue(KEY_AREA_VERSION, "");
    }

    public String getLocalAreaInfo() {
        // Returns the JSON text exactly as saved, and "" means nothing was saved yet; parsing it
        // back into AreaEntity objects is left to the caller.
        return (String) SPManager.getInstance().getValue(KEY_AREA_INFO, "");
    }

    // ---------- 账号 ----------

    public void captchaLogin(String phone, String captcha, LoginCallBack<LoginResponse> callBack) {
        // The three login and logout calls use LoginCallBack with a bare LoginResponse, while
        // every other call here uses ApiCallBack.
        request(ApiRequest.captchaLogin(phone, captcha), callBack);
    }

    /**
     * md5Pwd is passed through unchanged; this method does no hashing.
     */
    public void login(String username, String md5Pwd, LoginCallBack<LoginResponse> callBack) {
        request(ApiRequest.login(username, md5Pwd), callBack);
    }

    /**
     * Only makes the server call; the local token and name stay until removeAllLoginUserInfo is
     * called.
     */
    public void logout(LoginCallBack<LoginResponse> callBack) {
        request(ApiRequest.toLogout(), callBack);
    }

    public void getCaptcha(String phone, String type, ApiCallBack<CaptchaEntity> callBack) {
        request(ApiRequest.getCaptcha(phone, type), callBack);
    }

    /**
     * Delivers the owner of the phone as a ConfirmInfoResponse.
     */
    public void checkCaptcha(String phone, String captcha, ApiCallBack<ConfirmInfoResponse> callBack) {
        request(ApiRequest.checkCaptcha(phone, captcha), callBack);
    }

    /**
     * updatePwd takes a ResetPwdBody and changePwd takes a ChangePwdBody; the method names and
     * body names do not pair one to one, so check which flow you are in.
     */
    public void updatePwd(ResetPwdBody body, ApiCallBack<Object> callBack) {
        request(ApiRequest.updatePwd(body), callBack);
    }

    public void changePwd(ChangePwdBody body, ApiCallBack<String> callBack) {
        request(ApiRequest.changePwd(body), callBack);
    }

    public void updateInfo(UploadInfoBody body, ApiCallBack<String> callBack) {
        request(ApiRequest.updateInfo(body), callBack);
    }

    public void getUserInfo(ApiCallBack<UserInfoEntity> callBack) {
        request(ApiRequest.getUserInfo(), callBack);
    }

    /**
     * Deletes the account on the server only; local login data stays until removeAllLoginUserInfo
     * is called.
     */
    public void toDelUser(ApiCallBack<Object> callBack) {
        request(ApiRequest.toDelUser(), callBack);
    }

    /**
     * HistoryIncomeRepository also reuses this call as the source of its list.
     */
    public void getMyIncome(ApiCallBack<MyIncomeEntity> callBack) {
        request(ApiRequest.getMyIncome(), callBack);
    }

    // ---------- 商品与分享 ----------

    public void getProjectList(ApiCallBack<List<ClazzEntity>> callBack) {
        request(ApiRequest.getProjectList(), callBack);
    }

    public void getShareListInfo(ApiCallBack<ShareListEntity> callBack) {
        request(ApiRequest.getShareListInfo(), callBack);
    }

    public void getProductDetail(String productId, ApiCallBack<ProductEntity> callBack) {
        request(ApiRequest.getProductDetail(productId), callBack);
    }

    public void getCompanyDetail(String companyId, ApiCallBack<CompanyDetailEntity> callBack) {
        request(ApiRequest.getCompanyDetail(companyId), callBack);
    }

    public void getPosterQRCodeUrl(String realUrl, ApiCallBack<PosterPictureEntity> callBack) {
        request(ApiRequest.getPosterQRCodeUrl(realUrl), callBack);
    }

    public void getShareId(String productId, String shareCode, String specId, ApiCallBack<ShareDataEntity> callBack) {
        request(ApiRequest.getShareId(productId, shareCode, specId), callBack);
    }

    public void toAddShareList(String specId, ApiCallBack<String> callBack) {
        request(ApiRequest.toAddShareList(specId), callBack);
    }

    public void getShareGroupUrl(ShareGroupBody body, ApiCallBack<ShareDataEntity> callBack) {
        request(ApiRequest.getShareGroupUrl(body), callBack);
    }

    public void getHistoryGroupInfo(String groupId, ApiCallBack<PosterGroupInfoEntity> callBack) {
        request(ApiRequest.getHistoryGroupInfo(groupId), callBack);
    }

    public void getShareSp(String id, ApiCallBack<ShareDataEntity> callBack) {
        request(ApiRequest.getShareSp(id), callBack);
    }

    public void addButlerAddress(ButlerAddressBody body, ApiCallBack<String> callBack) {
        request(ApiRequest.addButlerAddress(body), callBack);
    }

    public void removeShareProduct(String groupProductId, ApiCallBack<String> callBack) {
        request(ApiRequest.removeShareProduct(groupProductId), callBack);
    }

    // ---------- 订单与物流 ----------

    public void exportOrderData(String butlerGroupId, ApiCallBack<String> callBack) {
        request(ApiRequest.exportOrderData(butlerGroupId), callBack);
    }

    public void getChildGroupOrderDetail(String orderId, ApiCallBack<OrderDetailEntity> callBack) {
        // Goes to the V2 child-order detail request.
        request(ApiRequest.getChildGroupOrderDetailV2(orderId), callBack);
    }

    public void getOrderLogistics(String orderId, String logisticsNo, ApiCallBack<OrderLogisticsEntity> callBack) {
        request(ApiRequest.getOrderLogistics(orderId, logisticsNo), callBack);
    }

    public void getOrderJournal(String orderId, ApiCallBack<List<OrderJournalEntity>> callBack) {
        request(ApiRequest.getOrderJournal(orderId), callBack);
    }

    /**
     * Returns the same type as getOrderJournal but comes from a separate ApiRequest call.
     */
    public void getReservationOrderJournal(String orderId, ApiCallBack<List<OrderJournalEntity>> callBack) {
        request(ApiRequest.getReservationOrderJournal(orderId), callBack);
    }
}
