/*
 * Renders a group-buy poster from a PosterGroupInfoEntity handed over in the intent, then lets the
 * user save it to the gallery or post it as an image to WeChat Moments. onCreate binds the views,
 * fills two sets of contact fields and the product list from groupInfo, and starts loading the
 * mini-program code image from logoUrl into both logo views. Save and share are refused until that
 * image arrives. After that, both ask for storage permissions, draw layoutContent into a bitmap
 * and close the screen. A group with more than five products gets a tip dialog, and
 * showFoldedProducts trims the list to the first five.
 */
package com.qualelin.guanjia.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.ui.adapter.PosterGroupListProductAdapter;
import com.qualelin.guanjia.ui.dialog.GroupFoldTipDialog;
import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.ui.views.MyListView;
import com.qualelin.guanjia.util.FileUtil;
import com.qualelin.guanjia.util.GalleryFileSaver;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.ImageUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 团购分享内部海报张贴
 *
 */
public class PosterListActivity extends FragmentActivity {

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
    @BindView(R.id.iv_wx_logo2)
    public ImageView ivWxLogo2;
    @BindView(R.id.tv_person_name2)
    public TextView tvPersonName2;
    @BindView(R.id.tv_person_phone2)
    public TextView tvPersonPhone2;
    @BindView(R.id.tv_address2)
    public TextView tvAddress2;
    @BindView(R.id.iv_fold)
    public ImageView ivFold;
    @BindView(R.id.layout_open)
    public LinearLayout layoutOpen;
    @BindView(R.id.layout_fold)
    public LinearLayout layoutFold;
    /**
     * Must be non-null after onCreate reads it: the rest of the class uses it without checks.
     */
    public PosterGroupInfoEntity groupInfo;
    public String logoUrl; // 小程序二维码地址
    /**
     * Set only when the logo load started in onCreate succeeds; save and share both check it.
     */
    public boolean logoReady = false; // 小程序二维码是否加载完成
    public IWXAPI wxApi;
    public int inlet;  // 入口 1 历史分享单 2 团购列表
    /**
     * Kept so showFoldedProducts can replace its product list in place.
     */
    public PosterGroupListProductAdapter adapter;

    public static void startWithGroup(Context context, PosterGroupInfoEntity groupData, String logoUrl, int inlet) {
        Intent intent = new Intent(context, PosterListActivity.class);
        // The entity is stored as a Serializable extra, matching getSerializableExtra in onCreate.
        intent.putExtra("groupInfoEntity", groupData);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("inlet", inlet);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_list);
        inlet = getIntent().getIntExtra("inlet", 0);
        // If the screen is started without this extra, groupInfo is null and the first call on it
        // below throws.
        groupInfo = (PosterGroupInfoEntity) getIntent().getSerializableExtra("groupInfoEntity");
        logoUrl = getIntent().getStringExtra("logoUrl");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Binding must come before any view access, including the Glide callback that sets both
        // logo views.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        // The image is loaded as a bare Bitmap, not straight into a view, so one bitmap fills both
        // logo views and sets logoReady. If the load never succeeds, logoReady stays false and
        // save and share keep showing the wait message.
        Glide.with(PosterListActivity.this).asBitmap().load(logoUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ivWxLogo.setImageBitmap(resource);
                ivWxLogo2.setImageBitmap(resource);
                logoReady = true;
            }
        });
        tvGroupCode.setText(groupInfo.getGroupCode());
        GlideUtil.loadImage(this, groupInfo.getBannerUrl(), ivBanner, R.mipmap.ic_empty_place_holder);
        tvGroupTitle.setText(groupInfo.getTitle());
        GlideUtil.loadImage(this, groupInfo.getProfilePhoto(), ivHead, R.mipmap.ic_person_place_holder);
        tvDesc.setText(groupInfo.getContent());
        // 商品列表处理
        adapter = new PosterGroupListProductAdapter(this, groupInfo.getGroupProductList());
        lvProduct.setAdapter(adapter);
        tvPersonName.setText(groupInfo.getButlerName());
        tvPersonPhone.setText(groupInfo.getButlerTel());
        tvAddress.setText(groupInfo.getButlerAddress());
        // The second contact block repeats the same name, phone and address, with the address
        // prefixed by "地址：".
        tvPersonName2.setText(groupInfo.getButlerName());
        tvPersonPhone2.setText(groupInfo.getButlerTel());
        tvAddress2.setText(new StringBuilder().append("地址：").append(groupInfo.getButlerAddress()).toString());
        // 团购状态
        if (!StringUtil.isEmpty(groupInfo.getGroupStatus())) {
            if ("1".equals(groupInfo.getGroupStatus())) {
                tvStatus.setText(new StringBuilder().append("于 ").append(groupInfo.getStartTime()).append(" 开始").toString());
            } else if ("2".equals(groupInfo.getGroupStatus())) {
                tvStatus.setText(new StringBuilder().append("于 ").append(groupInfo.getEndTime()).append(" 结束").toString());
            } else {
                tvStatus.setText("已结束");
            }
        }
        // 团购商品大于5的提示
        if(groupInfo.getGroupProductList().size()>5){
            GroupFoldTipDialog dialog = new GroupFoldTipDialog();
            dialog.setMargin(24);
            dialog.setOutCancel(false);
            dialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics page time covers only while this
        // screen is in front.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 当前页面访问趟数
        if (inlet != 0) {
            Map<String, Object> eventMap = new HashMap<>();
            if (inlet == 1) {
                eventMap.put("inlet", "历史分享单");
                MobclickAgent.onEventObject(PosterListActivity.this, "history_share_poster_list", eventMap);
            } else if (inlet == 2) {
                eventMap.put("inlet", "团购列表");
                MobclickAgent.onEventObject(PosterListActivity.this, "group_share_poster_list", eventMap);
            }
        }
    }

    @OnClick(R.id.tv_close)
    public void closePicture() {
        finish();
    }

    @OnClick(R.id.btn_save)
    public void savePicture() {
        // Without the logo image the saved poster would lack its code, so the tap only shows a
        // wait message.
        if (!logoReady) {
            ToastUtil.shortShow("请稍等，小程序分享码正在加载...");
        } else {
            // RxPermissions emits a single true only if both storage permissions are granted;
            // false shows the settings hint and keeps the screen open.
            new RxPermissions(PosterListActivity.this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                // The white background is set before layoutContent is drawn into
                                // the bitmap, so the captured image has a white backdrop.
                                layoutContent.setBackgroundColor(getResources().getColor(R.color.white));
                                GalleryFileSaver.saveBitmapToGallery(PosterListActivity.this, FileUtil.getBitmap(PosterListActivity.this, layoutContent));
                                ToastUtil.shortShow("保存图片成功");
                                // The screen closes straight after saving, so another save needs
                                // the poster opened again.
                                finish();
                            } else {
                                ToastUtil.shortShow("未允许Acme助手获取权限，请在设置中开启权限后重试");
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.btn_share)
    public void shareWxCircle() {
        if (!logoReady) {
            ToastUtil.shortShow("请稍等，小程序分享码正在加载...");
        } else {
            new RxPermissions(PosterListActivity.this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                layoutContent.setBackgroundColor(getResources().getColor(R.color.white));
                                // 转化为Bitmap
                                Bitmap bitmapGroup =FileUtil.getBitmap(PosterListActivity.this, layoutContent);
                                // 保存图片到相册
                                String path = GalleryFileSaver.saveBitmapToGallery(PosterListActivity.this, bitmapGroup);
                                //初始化WXImageObject和WXMediaMessage对象
                                WXImageObject imgObj = new WXImageObject();
                                imgObj.imagePath = path;
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                //设置缩略图
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmapGroup, 150, 150, true);
                                // 释放
                                bitmapGroup.recycle();
                                msg.thumbData = ImageUtil.bmpToByteArray(thumbBmp, true);
                                //构造一个Req
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // The transaction is "img" followed by the current millisecond
                                // count, a per-request tag.
                                req.transaction = appendTimestamp("img");
                                req.message =  msg;
                                // WXSceneTimeline posts to Moments rather than to a chat.
                                req.scene=  SendMessageToWX.Req.WXSceneTimeline;
                                //调用api接口发送数据到微信
                                wxApi.sendReq(req);
                                // finish runs as soon as sendReq returns, without waiting for any
                                // result from WeChat.
                                finish();
                            } else {
                                ToastUtil.shortShow("未允许Acme助手获取权限，请在设置中开启权限后重试");
                            }
                        }
                    });
        }
    }

    public final String appendTimestamp(String paramString) {
        // A null prefix yields the bare millisecond count; otherwise the count is appended, so
        // "img" and 1234 give "img1234".
        if (paramString == null)
            return String.valueOf(System.currentTimeMillis());
        return new StringBuilder().append(paramString).append(System.currentTimeMillis()).toString();
    }

    // 折叠商品列表，只显示前5个商品
    public  void showFoldedProducts(){
        layoutOpen.setVisibility(View.GONE);
        layoutFold.setVisibility(View.VISIBLE);
        ivFold.setVisibility(View.VISIBLE);
        List modifiedProductsList = new ArrayList<>();
        // The loop reads indices 0 to 4, so the product list must hold at least five items, which
        // holds whenever onCreate showed the fold tip; a shorter list makes get throw.
        for (int i = 0; i < 5; ++i) {
            modifiedProductsList.add(groupInfo.getGroupProductList().get(i));
        }
        // Only the adapter's list is replaced, so groupInfo still holds every product;
        // notifyDataSetChanged redraws the rows from the five kept.
        adapter.products = modifiedProductsList;
        adapter.notifyDataSetChanged();
    }
}
