/*
 * Shows a list of group orders for one validStatus and loads it only once the fragment is both
 * visible and has its views set up. It reloads when a search event arrives on the RxBus.
 * Visibility hints, view setup and search events all go through loadIfVisible, which sends
 * queryParams to the presenter; loaded lists replace the adapter's items in hideTips or
 * onDataRefreshed. The share button hands a group id to the presenter's shareGroup, and
 * shareToWeChat turns share data into a mini-program card sent to a WeChat chat. The loading
 * dialog opened for each request is dismissed in hideTips, showError, showMessage or when the
 * share image loads.
 */
package com.qualelin.guanjia.ui.fragment;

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
import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.model.event.SearchGroupOrderEvent;
import com.qualelin.guanjia.presenter.GroupOrderListPresenter;
import com.qualelin.guanjia.presenter.contract.GroupOrderListContract;
import com.qualelin.guanjia.ui.activity.GroupOrderChildListActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderListActivity;
import com.qualelin.guanjia.ui.activity.PosterGroupListActivity;
import com.qualelin.guanjia.ui.adapter.GroupOrderListAdapter;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GroupOrderListFragment extends AbsListFragment
        implements GroupOrderListContract.View {
    public GroupOrderListAdapter adapter;
    public Subscription subscription;
    public String validStatus;
    /**
     * Set once a load is sent and cleared only by a search event, so repeated visibility hints do
     * not reload the same query.
     */
    public boolean loadRequested = false;
    /**
     * setUserVisibleHint can arrive before the views exist; this flag holds the load back until
     * initView has run.
     */
    public boolean initialized = false;
    public boolean userVisible = false;
    /**
     * Shared between search events and loadIfVisible: searchVal persists across loads until an
     * empty search removes it, and validStatus is rewritten before each request.
     */
    public HashMap<String, String> queryParams = new HashMap<>();
    public ImageView mIvErrorTip;
    public PtrFrameLayout mPtrRefresh;
    public LinearLayout mRlErrorTip;
    public SwipeRecyclerView mRvList;
    public TextView mTvErrorTip;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery so search events no longer reach this destroyed fragment.
        subscription.unsubscribe();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Becoming visible triggers the first load if the views are ready; a later hide-and-show
        // does not reload, because loadRequested stays set.
        loadIfVisible();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_order_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return new GroupOrderListPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Set before loadIfVisible so that a page which is already visible loads right away.
        initialized = true;
        loadIfVisible();
        // Each search resets loadRequested and updates searchVal, then loads at once if the page
        // is visible; otherwise the load waits for the next setUserVisibleHint(true). For example,
        // a search for abc on a hidden page stores searchVal=abc, and the load happens when the
        // page is shown. The onError action keeps RxJava 1 from raising
        // OnErrorNotImplementedException, although an error still ends the subscription.
        subscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(SearchGroupOrderEvent.class)
                .subscribe(
                        (Action1<SearchGroupOrderEvent>) searchGroupOrderEvent -> {
                            loadRequested = false;
                            if (StringUtil.isEmpty(searchGroupOrderEvent.getSearch())) {
                                queryParams.remove("searchVal");
                            } else {
                                queryParams.put("searchVal", searchGroupOrderEvent.getSearch());
                            }
                            loadIfVisible();
                        },
                        throwable -> {
                            //不做任何处理
                        }
                );

        // The group comes from the clicked view's tag, and only its id is sent to the presenter;
        // shareToWeChat is the view method that takes share data.
        adapter.shareClickListener = v -> {
            GroupOrderEntity entity = (GroupOrderEntity) v.getTag();
            // The dialog stays up until the share image has loaded or failed, or the request failed.
            loadingDialog.show();
            ShareGroupBody shareGroupBody = new ShareGroupBody();
            shareGroupBody.butlerGroupId = entity.getButlerGroupId();
            ((GroupOrderListPresenter) presenter).shareGroup(shareGroupBody);
        };
        // Opens PosterGroupListActivity for the tapped row's group id.
        adapter.lookDescClickListener = v -> {
            GroupOrderEntity entity = (GroupOrderEntity) v.getTag();
            PosterGroupListActivity.startGroupList(context, entity.getButlerGroupId(), 2);
        };
    }

    @Override
    public void initData() {
        // getArguments() must be set by whoever creates the fragment; a missing validStatus is put
        // into queryParams as null.
        validStatus = getArguments().getString("validStatus");
        // Created here because initView attaches click listeners to it, so initData has to run
        // before initView.
        adapter = new GroupOrderListAdapter(context);
    }

    @Override
    public AbsListBuilder createBuilder() {
        // Hands the list, the empty-state views and the refresh layout to the base list fragment;
        // the empty tip reads "no orders".
        return new AbsListBuilder(mRvList, adapter)
                .tipTextView(mTvErrorTip, "暂无订单")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    // 页面可见且视图已初始化时才加载，且只加载一次
    public final void loadIfVisible() {
        if (userVisible && !loadRequested && initialized) {
            loadingDialog.show();
            queryParams.put("validStatus", validStatus);
            ((GroupOrderListPresenter) presenter).loadData(true, queryParams);
            // Marked as requested when the load is sent, not when it succeeds, so visibility
            // changes never retry a failed load; only a new search event clears the flag.
            loadRequested = true;
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // Opens the child order list for the tapped group's id.
        GroupOrderChildListActivity.start(context,
                adapter.items.get(position).getButlerGroupId());
    }

    @Override
    public void openPoster(PosterGroupInfoEntity posterGroupInfoEntity) {

    }

    @Override
    public void onPosterUrlLoaded(PosterPictureEntity posterPictureEntity) {

    }

    @Override
    public void shareToWeChat(ShareDataEntity shareData) {
        // Glide loads the share image as a Bitmap; on success the compressed bytes become the card
        // thumbnail, and the dialog is dismissed before the request is sent.
        Glide.with(context).asBitmap().load(shareData.getShareImage()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap>
                    transition) {
                byte[] data = AppUtils.compressImage(resource);
                loadingDialog.dismiss();
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                // This is the page the SDK falls back to where the WeChat client cannot open a
                // mini program.
                miniProgramObj.webpageUrl = "https://shop.example/mall/";
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                // The share URL from the share data is used as the page path opened inside the
                // mini program.
                miniProgramObj.path = shareData.getShareUrl();
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shareData.getShareTitle();
                msg.description = shareData.getShareSummary();
                msg.thumbData = data;
                // The request goes through the hosting activity's WeChat API, so this fragment
                // must be hosted by GroupOrderListActivity or the cast fails.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // WXSceneSession sends the card to a chat rather than to Moments or favourites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                ((GroupOrderListActivity) getActivity()).getWxApi().sendReq(req);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                showMessage("分享图片加载失败");
            }
        });
    }

    @Override
    public void showError() {
        super.showError();
        // Dismissed after the base error handling so a failed load does not leave the dialog
        // spinning.
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // A failed share or page load also ends here, so the dialog does not stay up.
        loadingDialog.dismiss();
        super.showMessage(message);
    }

    @Override
    public void hideTips(List data) {
        super.hideTips(data);
        loadingDialog.dismiss();
        // Replaces the items wholesale and dismisses the dialog opened by loadIfVisible or by the
        // share button.
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataRefreshed(List data) {
        // Does the same replacement as hideTips but leaves the dialog and the base tips alone.
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }
}
