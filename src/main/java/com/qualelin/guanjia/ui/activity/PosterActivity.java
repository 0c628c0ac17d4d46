/*
 * Builds a product share poster from a ProductEntity, a spec index and a logo image url, all taken
 * from the launch intent. The user can save the poster to the gallery or share it as an image to
 * the WeChat timeline. Both actions wait until the logo bitmap has loaded and ask for storage
 * permissions. They then render layoutContent into a Bitmap with FileUtil.getBitmap and close the
 * screen. Price, description and image come from the spec at itemIndex when the product has specs,
 * and from the product itself otherwise. Lifecycle pauses and resumes are reported to
 * MobclickAgent.
 */
package com.qualelin.guanjia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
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

import rx.functions.Action1;

/**
 * Extends plain Activity, so view binding, status bar styling and analytics calls are all done by
 * hand in this class.
 */
public class PosterActivity extends Activity {

    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.iv_content)
    CustomRoundAngleImageView ivContent;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.tv_product_desc)
    TextView tvProductDesc;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.iv_wx_logo)
    ImageView ivWxLogo;
    private ProductEntity productEntity;
    /**
     * Index into getProductSpecInfoList. It defaults to 0 when the "item" extra is absent and is
     * only read when that list is non-empty.
     */
    private int itemIndex;
    private IWXAPI wxApi;
    private String logoUrl;
    private AppRepository repository;
    /**
     * Set by the Glide target on the main thread. savePicture and shareWxCircle refuse to run
     * while it is false, so the captured poster contains the logo.
     */
    private boolean logoLoaded = false;

    /**
     * These three extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, ProductEntity productEntity, String logoUrl, int item) {
        Intent intent = new Intent(context, PosterActivity.class);
        intent.putExtra("productEntity", productEntity);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // 获取IWXAPI的实例并注册应用
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID", 0L);
        productEntity = (ProductEntity) getIntent().getSerializableExtra("productEntity");
        logoUrl = getIntent().getStringExtra("logoUrl");
        itemIndex = getIntent().getIntExtra("item", 0);
        repository = new AppRepository();
        // Must come after setContentView so the @BindView lookups find their views, and before any
        // view is touched below.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        // Loads the logo as a raw Bitmap into a custom target. Only the success callback is
        // handled, and it is the only place logoLoaded becomes true.
        Glide.with(this).asBitmap().load(logoUrl).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivWxLogo.setImageBitmap(resource);
                logoLoaded = true;
            }
        });
        // The share_content string is formatted with the user name from AppRepository.
        tvShareTitle.setText(getString(R.string.share_content, repository.getUserName()));
        tvCategory.setText(productEntity.getBusName());
        tvProductTitle.setText(productEntity.getProductName());
        // No specs, meaning a null or empty list: the product name doubles as the description, and
        // no original price is shown.
        if (productEntity.getProductSpecInfoList() == null || productEntity.getProductSpecInfoList().size() <= 0) {
            tvOriginalPrice.setText("");
            tvProductDesc.setText(productEntity.getProductName());
            tvCurrentPrice.setText("¥" + StringUtil.doubleFormatTwo(productEntity.getPrice()));
            GlideUtil.loadImage(this, productEntity.getProductImage(), ivContent, R.mipmap.bg_product_image_default);
        } else {
            tvProductDesc.setText(productEntity.getProductSpecInfoList().get(itemIndex).getSpecName());
            // A spec price is a String parsed with Double.parseDouble, while the product price is
            // already numeric. For example, itemIndex 1 with three specs uses the second spec's
            // name, price and image.
            tvCurrentPrice.setText("¥" + StringUtil.doubleFormatTwo(Double.parseDouble(productEntity.getProductSpecInfoList().get(itemIndex).getPrice())));
            GlideUtil.loadImage(this, productEntity.getProductSpecInfoList().get(itemIndex).getSpecImage(), ivContent, R.mipmap.bg_product_image_default);
            if (!StringUtil.isEmpty(productEntity.getProductSpecInfoList().get(itemIndex).getOriginalPrice())) {
                // setFlags replaces every paint flag with strike-through plus anti-alias, so the
                // original price is drawn crossed out.
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvOriginalPrice.setText("¥" + StringUtil.doubleFormatTwo(Double.parseDouble(productEntity.getProductSpecInfoList().get(itemIndex).getOriginalPrice())));
            } else {
                tvOriginalPrice.setText("");
            }
        }
    }

    @OnClick(R.id.tv_close)
    public void closePicture() {
        finish();
    }

    @OnClick(R.id.btn_save)
    public void savePicture() {

        // Asks the user to wait while the logo is still loading, rather than saving a poster
        // without it.
        if (!logoLoaded) {
            ToastUtil.shortShow("请稍等，小程序分享码正在加载...");
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // The background color is set just before capture so the rendered
                            // bitmap has a solid backdrop. The activity closes right after.
                            layoutContent.setBackgroundColor(getResources().getColor(R.color.Color_FF2A2A2A));
                            Bitmap bitmap = FileUtil.getBitmap(PosterActivity.this, layoutContent);
                            GalleryFileSaver.saveBitmapToGallery(PosterActivity.this, bitmap);
                            ToastUtil.shortShow("保存图片成功");
                            finish();
                        } else {
                            ToastUtil.shortShow("未允许MAO管家获取权限，请在设置中开启权限后重试");
                        }
                    }
                });
    }

    /**
     * Follows the same guard and permission path as savePicture, but sends the capture to WeChat
     * instead of the gallery.
     */
    @OnClick(R.id.btn_share)
    public void shareWxCircle() {
        if (!logoLoaded) {
            ToastUtil.shortShow("请稍等，小程序分享码正在加载...");
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            layoutContent.setBackgroundColor(getResources().getColor(R.color.Color_FF2A2A2A));
                            Bitmap bitmap = FileUtil.getBitmap(PosterActivity.this, layoutContent);
                            WXImageObject imageObject = new WXImageObject(bitmap);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObject;
                            // The thumbnail is scaled to exactly 150 by 150, whatever the poster's
                            // aspect ratio, and attached as bytes in thumbData.
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                            bitmap.recycle();
                            msg.thumbData = ImageUtil.bmpToByteArray(thumbBitmap, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // Tags the request with a time-based id. For example, at
                            // currentTimeMillis 12345 the id is "img12345".
                            req.transaction = buildRequestId("img");
                            req.message = msg;
                            // The image goes to the timeline rather than a chat.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            // Hands the request to the WeChat SDK and closes the poster without
                            // waiting for a reply.
                            wxApi.sendReq(req);
                            finish();
                        } else {
                            ToastUtil.shortShow("未允许MAO管家获取权限，请在设置中开启权限后重试");
                        }
                    }
                });
    }

    /**
     * A null tag gives just the millisecond count. Otherwise the tag is prefixed to it.
     */
    private String buildRequestId(String tag) {
        return tag == null ? String.valueOf(System.currentTimeMillis()) : tag + System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics session follows the
        // activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
