/*
 * Shows the user's past shared group orders, and each row can either be sent to WeChat as a
 * mini-program card or turned into a poster. initView starts the list load and attaches both
 * adapter click listeners. Each listener sends the row's butlerGroupId to presenter.shareGroup and
 * sets copyLinkMode, which decides what shareToWeChat does next. In share mode a Glide bitmap
 * becomes the card's thumbnail. In poster mode, shareToWeChat asks for the QR code,
 * onPosterUrlLoaded keeps its url and asks for group info, and openPoster opens
 * PosterListActivity. showMessage closes the dialog on any failure.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.GroupOrderListPresenter;
import com.qualelin.guanjia.presenter.contract.GroupOrderListContract;
import com.qualelin.guanjia.ui.adapter.HistoryShareGroupListAdapter;
import com.qualelin.guanjia.util.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 历史团购列表
 *
 */

public class HistoryShareGroupListActivity extends AbsListActivity<GroupOrderEntity, GroupOrderListPresenter>
        implements GroupOrderListContract.View {

    public SwipeRecyclerView mRvList;
    public LinearLayout mRlErrorTip;
    public TextView mTvErrorTip;
    public ImageView mIvErrorTip;
    public PtrFrameLayout mPtrRefresh;

    public HistoryShareGroupListAdapter shareGroupAdapter;
    public IWXAPI wxApi;
    /**
     * This flag is shared between the two listeners and shareToWeChat. It is true for the poster
     * path and false for the direct share.
     */
    public boolean copyLinkMode;
    /**
     * posterUrl and butlerGroupId carry values across the async steps of the poster path. Only the
     * poster listener sets butlerGroupId.
     */
    public String posterUrl;
    public String butlerGroupId;

    public static void start(Context context) {
        Intent starter = new Intent(context, HistoryShareGroupListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_share_group_list;
    }

    @Override
    public void initView() {
        super.initView();
        HashMap<String, String> map = new HashMap<>();
        map.put("validStatus", "");
        loadingDialog.show();
        presenter.loadData(true, map);
        // The clicked view's tag must be the row's GroupOrderEntity. Any other tag type throws
        // ClassCastException here.
        shareGroupAdapter.shareGroupListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLinkMode = false;
                GroupOrderEntity orderEntity = (GroupOrderEntity) v.getTag();
                loadingDialog.show();
                ShareGroupBody body = new ShareGroupBody();
                body.butlerGroupId = orderEntity.getButlerGroupId();
                presenter.shareGroup(body);
            }
        };
        shareGroupAdapter.createPosterListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //生成海报
                copyLinkMode = true;
                GroupOrderEntity orderEntity = (GroupOrderEntity) view.getTag();
                loadingDialog.show();
                ShareGroupBody body = new ShareGroupBody();
                body.butlerGroupId = orderEntity.getButlerGroupId();
                // The id is kept so onPosterUrlLoaded can reuse it two async steps later.
                butlerGroupId = orderEntity.getButlerGroupId();
                presenter.shareGroup(body);
            }
        };
    }

    @Override
    public void initData() {
        initTitle("历史分享单", false);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Registration uses the same app id as createWXAPI. It has to happen before the sendReq
        // call in shareToWeChat.
        wxApi.registerApp("YOUR_WECHAT_APP_ID", 0L);
        // initView attaches both click listeners to shareGroupAdapter, so it must already exist by then.
        shareGroupAdapter = new HistoryShareGroupListAdapter(context);
    }

    @Override
    public void hideTips(List<GroupOrderEntity> data) {
        // Loaded data goes to shareGroupAdapter as well as through the base handling.
        super.hideTips(data);
        loadingDialog.dismiss();
        // The same data also updates the adapter's own orders list, which is the list it renders
        // from.
        shareGroupAdapter.orders = data;
        shareGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public AbsListBuilder createBuilder() {
        return new AbsListBuilder(mRvList, shareGroupAdapter)
                .tipTextView(mTvErrorTip, "暂无历史分享单")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public GroupOrderListPresenter createPresenter() {
        return new GroupOrderListPresenter();
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View itemView) {

    }

    @Override
    public void onDataRefreshed(List<GroupOrderEntity> orderEntities) {
        // A refresh replaces the whole orders list rather than appending to it.
        shareGroupAdapter.orders = orderEntities;
        shareGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareToWeChat(ShareDataEntity shareData) {
        // In poster mode the loading dialog stays open until openPoster or showMessage closes it.
        if (copyLinkMode) {
            presenter.loadPosterQrCode(shareData.getShareUrl());
            return;
        }
        // The share image is loaded as a bitmap first. The message is built and sent only once it
        // is ready, and the dialog closes there, or in showMessage when the image fails to load.
        Glide.with(context).asBitmap()
                .load(shareData.getShareImage())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is compressed into bytes here because
                        // WXMediaMessage.thumbData takes a byte array.
                        byte[] imageData = AppUtils.compressImage(resource);
                        loadingDialog.dismiss();
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        // In the WeChat SDK, webpageUrl is the page opened by clients that cannot
                        // open mini programs.
                        miniProgramObj.webpageUrl = "https://h5.example/mall/";
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                        // The share URL from the response becomes the mini-program page path.
                        miniProgramObj.path = shareData.getShareUrl();

                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = shareData.getShareTitle();
                        msg.description = shareData.getShareSummary();
                        msg.thumbData = imageData;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        // WXSceneSession sends the card to a chat rather than to Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;


                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Going through showMessage closes the loading dialog as well as showing
                        // the error.
                        showMessage("分享图片加载失败");
                    }
                });
    }

    @Override
    public void showMessage(String message) {
        // A failed share or poster request also ends here, so the dialog does not stay up.
        loadingDialog.dismiss();
        super.showMessage(message);
    }

    @Override
    public void onPosterUrlLoaded(PosterPictureEntity pictureEntity) {
        posterUrl = pictureEntity.getUrl();
        // This is the second step of the poster path. It uses the butlerGroupId stored by the
        // poster listener.
        presenter.loadHistoryGroupInfo(butlerGroupId);
    }

    @Override
    public void openPoster(PosterGroupInfoEntity posterGroupInfoEntity) {
        loadingDialog.dismiss();
        // Both results reach the poster screen here: the group info from this call and the
        // posterUrl kept earlier.
        PosterListActivity.startWithGroup(context, posterGroupInfoEntity, posterUrl, 1);
    }
}
