/*
 * Declares the butler backend's HTTP endpoints as a Retrofit interface. Retrofit builds the
 * implementation, resolves each relative path against its base URL, fills @Query, @QueryMap, @Path
 * and @Field parameters, and serialises @Body objects with its converter. Most methods return an
 * RxJava 1 Observable of Response<BaseResponse<X>>, which CallBack<X> subscribes to and unwraps.
 * The logout call and both login calls instead return Response<LoginResponse>, the shape
 * LoginCallBack<T> expects. Because every result is wrapped in Response, a non-2xx status arrives
 * in onNext rather than onError, so the callbacks read the status code themselves.
 */
package com.qualelin.guanjia.model.http.api;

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
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.response.ConfirmInfoResponse;
import com.qualelin.guanjia.model.response.LoginResponse;
import com.qualelin.guanjia.model.response.PageListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface AppService {

    /**
     * 退出登录
     *
     * @return
     */
    @GET("api/butler/oauth/remove/token")
    Observable<Response<LoginResponse>> toLogout();

    /**
     * 注销账户
     *
     * @return
     */
    @GET("api/butler/user/destroyUser")
    Observable<Response<BaseResponse<Object>>> toDelUser();

    /**
     * 获取分享二维码链接
     *
     * @param body
     * @return
     */
    @POST("api/butler/bizButlerShareQr/getQRCodeUrlV2")
    Observable<Response<BaseResponse<PosterPictureEntity>>> getPosterQRCodeUrl(@Body PosterQrCodeBody body);

    /**
     * 获取群团上的自定义产品和分享的产品列表
     *
     * @return
     */
    @GET("api/butler/bizButlerGroup/getGroupInfo")
    Observable<Response<BaseResponse<ShareListEntity>>> getShareListInfo();

    /**
     * 获取群团分享的链接
     *
     * @param body
     * @return
     */
    @POST("api/butler/bizButlerGroup/shareGroup")
    Observable<Response<BaseResponse<ShareDataEntity>>> getShareGroupUrl(@Body ShareGroupBody body);

    /**
     * 移除群分享产品
     *
     * @param id
     * @return
     */
    @GET("api/butler/bizButlerGroup/removeProduct")
    Observable<Response<BaseResponse<String>>> removeShareProduct(@Query("groupProductId") String id);

    /**
     * 添加群分享的产品
     *
     * @return
     */
    @GET("api/butler/bizButlerGroup/addButlerGroup")
    Observable<Response<BaseResponse<String>>> toAddShareList(@Query("specId") String specId);

    /**
     * 获取产品列表
     *
     * @param body
     * @return
     */
    @POST("api/butler/common/getGoodList")
    Observable<Response<BaseResponse<PageListResponse<ProductEntity>>>> getProductList(@Body PageProductBody body);

    /**
     * 获取产品的详情
     *
     * @param id
     * @return
     */
    @GET("api/butler/common/getGoodInfo/{id}")
    Observable<Response<BaseResponse<ProductEntity>>> getProductDetail(@Path("id") String id);

    /**
     * 获取产品的频道
     *
     * @return
     */
    @GET("api/butler/common/goodClazz")
    Observable<Response<BaseResponse<List<ClazzEntity>>>> getProjectList();

    /**
     * 获取分享链接
     *
     * @param id
     * @return
     */
    @GET("api/butler/bizButlerShare/share")
    Observable<Response<BaseResponse<ShareDataEntity>>> getShareId(@Query("productId") String id, @Query("busCode") String busCode, @Query("specId") String specId);

    /**
     * 获取车位的分享链接
     *
     * @param id
     * @return
     */
    @GET("api/butler/spParking/shareSp")
    Observable<Response<BaseResponse<ShareDataEntity>>> getShareSp(@Query("id") String id);

    /**
     * 获得首页管家个人信息
     *
     * @return
     */
    @GET("api/butler/user/homepageUserInfo")
    Observable<Response<BaseResponse<UserInfoEntity>>> getHomePageUserInfo();

    /**
     * 获取管家的首页广告的轮播图数据
     *
     * @return
     */
    @GET("api/butler/bizButlerBanner/appButlerBanner")
    Observable<Response<BaseResponse<List<BannerItemEntity>>>> getHomeBanner();

    /**
     * 获取管家的收益
     *
     * @return
     */
    @GET("api/butler/bizButlerTotal/income")
    Observable<Response<BaseResponse<MyIncomeEntity>>> getMyIncome();

    /**
     * 根据手机号发送验证码
     *
     * @param phone
     * @param type
     * @return
     */
    @GET("api/butler/user/sendCode")
    Observable<Response<BaseResponse<CaptchaEntity>>> getCaptcha(@Query("mobilePhone") String phone, @Query("sendType") String type);

    /**
     * 用户登录
     *
     * @param userName
     * @param password
     * @param grantType 身份凭证类型
     * @return Observable<Response < LoginResponse>>
     */
    @FormUrlEncoded
    @POST("api/butler/oauth/token")
    Observable<Response<LoginResponse>> login(@Field("username") String userName, @Field("password") String password, @Field("grant_type") String grantType);

    /**
     * 用户登录
     *
     * @param mobilePhone 手机号码
     * @param smsCode     验证码
     * @return Observable<Response < LoginResponse>>
     */
    @FormUrlEncoded
    @POST("api/butler/oauth/login/smsCode")
    Observable<Response<LoginResponse>> captchaLogin(@Field("username") String mobilePhone, @Field("smsCode") String smsCode);

    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @POST("api/butler/user/changePassword")
    Observable<Response<BaseResponse<String>>> changePwd(@Body ChangePwdBody body);

    /**
     * 校验识别码是否正确
     *
     * @return Observable<Response < BaseResponse < ConfirmInfoResponse>>>
     */
    @GET("api/butler/user/checkCode")
    Observable<Response<BaseResponse<ConfirmInfoResponse>>> checkCaptcha(@Query("mobilePhone") String mobilePhone, @Query("volidCode") String volidCode);

    /**
     * 获取用户信息
     *
     * @return Observable<Response < BaseResponse < UserInfoEntity>>>
     */
    @GET("api/butler/user/info")
    Observable<Response<BaseResponse<UserInfoEntity>>> getUserInfo();

    /**
     * 重置密码
     *
     * @param body resetPwdBody
     * @return Observable<Response>
     */
    @POST("api/butler/user/resetPassword")
    Observable<Response<BaseResponse<Object>>> updatePwd(@Body ResetPwdBody body);

    /**
     * 更新用户信息
     *
     * @param body uploadInfoBody
     * @return Observable<Response>
     */
    @POST("api/butler/user/update")
    Observable<Response<BaseResponse<String>>> updateInfo(@Body UploadInfoBody body);

    /**
     * 获取认证信息
     *
     * @param phone 手机号
     * @return Observable<Response>
     */
    @GET("")
    Observable<Response<BaseResponse<Object>>> getConfirmInfo(@Query("phone") String phone);

    /**
     * 上传文件
     *
     * @param body uploadInfoBody
     * @return Observable<Response < BaseResponse < String>>>
     */
    @POST("")
    Observable<Response<BaseResponse<String>>> uploadImage(@Body UploadInfoBody body);

    /**
     * 下载文件
     *
     * @param url url
     * @return Call<ResponseBody>
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String url);

    /**
     * 获取最新版本信息
     *
     * @return Observable<Response < BaseResponse < VersionEntity>>>
     */
    @POST("api/butler/sys/checkVersion")
    Observable<Response<BaseResponse<VersionEntity>>> checkAppUpdate(@Body CheckUpdateBody body);

    /**
     * 获取地区信息
     *
     * @return Observable<Response < BaseResponse < List < AreaEntity>>>>
     */
    @GET("api/butler/area/getAreaAll")
    Observable<Response<BaseResponse<List<AreaEntity>>>> getAreaInfo();

    /**
     * 获取地区版本号
     *
     * @return
     */
    @GET("api/butler/area/getVersion")
    Observable<Response<BaseResponse<String>>> getAreaVersion();

    /**
     * 添加收货地址
     *
     * @param butlerAddressForm
     * @return
     */
    @POST("api/butler/bizButlerAddress/addButlerAddress")
    Observable<Response<BaseResponse<String>>> addButlerAddress(@Body ButlerAddressBody butlerAddressForm);

    /**
     * 获取订单详情
     *
     * @param orderId 订单Id
     * @return
     */
    @GET("api/butler/bizProductOrder/getButlerOrderInfo")
    Observable<Response<BaseResponse<OrderDetailEntity>>> getChildGroupOrderDetail(@Query("orderId") String orderId);

    /**
     * 获取子订单详情V2
     *
     * @param orderId 订单id
     * @return
     */
    @GET("api/butler/bizProductOrder/getOrderDetail")
    Observable<Response<BaseResponse<OrderDetailEntity>>> getChildGroupOrderDetailV2(@Query("orderId") String orderId);


    /**
     * 获取订单信息列表
     *
     * @param params params
     * @return
     */
    @GET("api/butler/bizProductOrder/getButlerOrderList")
    Observable<Response<BaseResponse<PageListResponse<ChildOrderEntity>>>> getChildOrderList(@QueryMap HashMap<String, String> params);

    /**
     * 获取订单信息列表V2
     *
     * @param params
     * @return
     */
    @GET("api/butler/bizProductOrder/pageButlerOrder")
    Observable<Response<BaseResponse<PageListResponse<ChildOrderEntity>>>> getChildOrderListV2(@QueryMap HashMap<String, String> params);

    /**
     * 获取收益明细列表
     *
     * @param params params
     * @return
     */
    @GET("api/butler/bizButlerTotal/incomeDetails")
    Observable<Response<BaseResponse<PageListResponse<IncomeEntity>>>> getIncomeList(@QueryMap HashMap<String, String> params);

    /**
     * 获取订单操作日志
     *
     * @param orderId 订单Id
     * @return
     */
    @GET("api/butler/bizOrderLogistics/findOrderOperationList")
    Observable<Response<BaseResponse<List<OrderJournalEntity>>>> getOrderJournal(@Query("orderId") String orderId);

    /**
     * 获取预约订单操作日志
     *
     * @param orderId 订单Id
     * @return
     */
    @GET("api/butler/bizOrderLogistics/queryReservationOrderOperation")
    Observable<Response<BaseResponse<List<OrderJournalEntity>>>> getReservationOrderJournal(@Query("orderId") String orderId);

    /**
     * 获取订单物流信息
     *
     * @param orderId
     * @param logisticsNo
     * @return
     */
    @GET("api/butler/bizOrderLogistics/getCourierList")
    Observable<Response<BaseResponse<OrderLogisticsEntity>>> getOrderLogistics(@Query("orderId") String orderId, @Query("logisticsNo") String logisticsNo);

    /**
     * 获取企业详情
     *
     * @param companyId 企业id
     * @return
     */
    @GET("api/butler/common/getCompanyInfo")
    Observable<Response<BaseResponse<CompanyDetailEntity>>> getCompanyDetail(@Query("companyId") String companyId);

    /**
     * 获取导出订单状态
     *
     * @param groupId 群团id
     * @return
     */
    @GET("api/butler/bizProductOrder/exportButlerOrder")
    Observable<Response<BaseResponse<String>>> exportOrderData(@Query("butlerGroupId") String groupId);

    /**
     * 获取群团订单列表
     *
     * @param params
     * @return
     */
    @GET("api/butler/bizButlerGroup/getButlerGroupList")
    Observable<Response<BaseResponse<PageListResponse<GroupOrderEntity>>>> getGroupOrderList(@QueryMap HashMap<String, String> params);

    /**
     * 获取历史团信息
     *
     * @param groupId
     * @return
     */
    @GET("api/butler/bizButlerGroup/getHistoryGroupInfo")
    Observable<Response<BaseResponse<PosterGroupInfoEntity>>> getHistoryGroupInfo(@Query("shareId") String groupId);

    /**
     * 获取热卖人气大家伙爆款推荐
     *
     * @param params
     * @return
     */
    @GET("api/butler/common/hotGoods")
    Observable<Response<BaseResponse<List<ProductEntity>>>> getHotShop(@QueryMap HashMap<String, String> params);

}
