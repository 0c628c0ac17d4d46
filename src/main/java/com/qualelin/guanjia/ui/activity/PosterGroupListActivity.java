/*
 * Shows one group-buy share list and offers two ways to share it. initView opens the loading
 * dialog and asks the presenter for the group details and the share data, both keyed by the group
 * id read from the intent. The answers come back through the contract callbacks, which fill
 * groupInfo, shareData and logoUrl. The share-URL icon sends a WeChat mini-program card built from
 * shareData to a chat. The poster icon hands groupInfo, logoUrl and inlet on to
 * PosterListActivity. Each icon does nothing until the callback it depends on has stored its data.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.presenter.PosterGroupListPresenter;
import com.qualelin.guanjia.presenter.contract.PosterGroupListContract;
import com.qualelin.guanjia.ui.adapter.PosterGroupListProductAdapter;
import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.ui.views.MyListView;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 团购分享海报张贴
 *
 */
public class PosterGroupListActivity extends BaseActivity<PosterGroupListPresenter> implements PosterGroupListContract.View {

    @BindView(R.id.iv_share_url)
    public ImageView ivShareUrl;
    @BindView(R.id.iv_share_Poster)
    public ImageView ivSharePoster;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_group_code)
    public TextView tvGroupCode;
    @BindView(R.id.iv_banner)
    public CustomRoundAngleImageView ivBanner;//banner
    @BindView(R.id.tv_group_title)
    public TextView tvGroupTitle;
    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.lv_product)
    public MyListView lvProduct;
    @BindView(R.id.tv_person_name)
    public TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    public TextView tvPersonPhone;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.iv_wx_logo)
    public ImageView ivWxLogo;
    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;

    public String groupId;// 分享的团购ID
    /**
     * Created and registered in initData and used only by toGetShareUrl.
     */
    public IWXAPI wxApi;
    /**
     * Holds the group last delivered to showGroupInfo, and is passed whole to PosterListActivity
     * as an intent extra.
     */
    public PosterGroupInfoEntity groupInfo;
    public String logoUrl;

    public ShareDataEntity shareData;//团购分享需要的数据

    /**
     * Read from the intent with default 0 and only passed on; PosterListActivity uses it to pick
     * an analytics event.
     */
    public int inlet;  // 入口 1 历史分享单 2 团购列表

    @Override
    public PosterGroupListPresenter createPresenter() {
        return new PosterGroupListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_poster_group_list;
    }

    @Override
    public void initView() {
        initTitle("团购分享清单", false);
        ivShareUrl.setVisibility(View.VISIBLE);
        ivSharePoster.setVisibility(View.VISIBLE);
        // The dialog stays up until showGroupInfo, showMessage or a loaded share-card image
        // dismisses it.
        loadingDialog.show();
        // groupId must already have been read from the intent by initData; both requests use it,
        // the second wrapped in a ShareGroupBody.
        presenter.loadHistoryGroupInfo(groupId);// 加载团购清单信息
        ShareGroupBody body = new ShareGroupBody();
        body.butlerGroupId = groupId;
        presenter.loadShareGroup(body);
    }

    @Override
    public void initData() {
        inlet = getIntent().getIntExtra("inlet", 0);
        groupId = getIntent().getStringExtra("groupId");
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 分享团购小程序卡片到微信
     */
    @OnClick(R.id.iv_share_url)
    public void toGetShareUrl() {
        // Until showShareData has stored its data, a tap does nothing and gives no feedback.
        if (shareData != null) {
            // The share image is loaded as a Bitmap so it can be compressed into the card's
            // thumbnail bytes; the card is sent only after that load succeeds.
            Glide.with(context).asBitmap().load(shareData.getShareImage()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    byte[] data = AppUtils.compressImage(resource);
                    loadingDialog.dismiss();
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "https://mall.example/mall/";
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                    // The mini-program page path is the same share URL that showShareData passed
                    // to loadPosterQRCode.
                    miniProgramObj.path = shareData.getShareUrl();
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = shareData.getShareTitle(); // 小程序消息title
                    msg.description = shareData.getShareSummary(); // 小程序消息desc
                    msg.thumbData = data; // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // WXSceneSession sends the card to a chat, whereas the poster screen posts an
                    // image to Moments with WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到会话
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * 选用哪个海报
     */
    @OnClick(R.id.iv_share_Poster)
    public void toSharePoster() {
        // A tap before showGroupInfo has run, or after its request failed, does nothing. logoUrl
        // stays null until showPictureInfo has run.
        if (groupInfo != null) {
            // The group travels as an intent extra, so PosterGroupInfoEntity must be serializable
            // for PosterListActivity to read it back with getSerializableExtra.
            PosterListActivity.startWithGroup(context, groupInfo, logoUrl, inlet);
        }
    }

    @Override
    public void showMessage(String message) {
        // Any message from the presenter also closes the loading dialog, so a failed request does
        // not leave it showing.
        loadingDialog.dismiss();
        ToastUtil.shortShow(message);
    }

    @Override
    public void showShareData(ShareDataEntity data) {
        // shareData is stored before the code is requested, so toGetShareUrl can use it at once
        // even while that request is still running.
        shareData = data;
        presenter.loadPosterQRCode(data.getShareUrl());
    }

    @Override
    public void showPictureInfo(PosterPictureEntity data) {
        GlideUtil.loadImage(context, data.getUrl(), ivWxLogo, R.mipmap.ic_empty_place_holder);
        // The URL is kept alongside the displayed image so the poster screen can load the same
        // picture again.
        logoUrl = data.getUrl();
    }

    @Override
    public void showGroupInfo(PosterGroupInfoEntity data) {
        loadingDialog.dismiss();
        layoutContent.setVisibility(View.VISIBLE);
        groupInfo = data;
        tvGroupCode.setText(data.getGroupCode());
        GlideUtil.loadImage(context, data.getBannerUrl(), ivBanner, R.mipmap.ic_empty_place_holder);
        tvGroupTitle.setText(data.getTitle());
        GlideUtil.loadImage(context, data.getProfilePhoto(), ivHead, R.mipmap.ic_person_place_holder);
        tvDesc.setText(data.getContent());
        // 商品列表处理
        PosterGroupListProductAdapter adapter = new PosterGroupListProductAdapter(context, data.getGroupProductList());
        lvProduct.setAdapter(adapter);
        tvPersonName.setText(data.getButlerName());
        tvPersonPhone.setText(data.getButlerTel());
        tvAddress.setText(data.getButlerAddress());
        // 团购状态
        if (!StringUtil.isEmpty(data.getGroupStatus())) {
            if ("1".equals(data.getGroupStatus())) {
                tvStatus.setText(new StringBuilder().append("于 ").append(data.getStartTime()).append(" 开始").toString());
            } else if ("2".equals(data.getGroupStatus())) {
                tvStatus.setText(new StringBuilder().append("于 ").append(data.getEndTime()).append(" 结束").toString());
            } else {
                tvStatus.setText("已结束");
            }
        }
    }

    /**
     * Entry point: puts the group id and the inlet code into the intent that initData reads back.
     */
    public static void startGroupList(Context context, String groupId, int inlet) {
        Intent intent = new Intent(context, PosterGroupListActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("inlet", inlet);
        context.startActivity(intent);
    }
}
