/*
 * Shows a product's details: an image carousel, the price and chosen spec, a tag line, an HTML
 * description, the seller's company and a share-list badge. `initData` reads the intent extras and
 * registers the WeChat API, and `initView` then requests the product with the stored id.
 * `showProduct` fills the page and chains a company request, which returns through `showCompany`.
 * Sharing goes through a dialog whose options set `sharePosterMode` before asking the presenter
 * for share data, and `shareToWeChat` branches on that flag. In poster mode it goes to a QR-code
 * load and `onPosterLoaded`; otherwise it sends a mini-program card.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.CompanyDetailEntity;
import com.qualelin.guanjia.model.PosterPictureEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.presenter.ProductDetailPresenter;
import com.qualelin.guanjia.presenter.contract.ProductDetailContract;
import com.qualelin.guanjia.ui.dialog.LoadingDialog;
import com.qualelin.guanjia.ui.dialog.ProductDetailCompanyDialog;
import com.qualelin.guanjia.ui.dialog.ProductDetailSpecProductDialog;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.ui.views.GlideImageLoader;
import com.qualelin.guanjia.ui.views.ProductScrollview;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.qualelin.guanjia.util.ScreenUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * 商品详情页
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements ProductDetailContract.View {
    /**
     * Chooses between the two sales-count string resources in `showProduct`.
     */
    public boolean fromHome;
    /**
     * Read by `shareToWeChat` to pick the poster path or the mini-program card. `sharePoster` sets
     * it to true and the dialog's WeChat option sets it to false.
     */
    public boolean sharePosterMode;
    public Banner banner;
    public WebView wvContent;
    public CustomRoundAngleImageView ivCompanyLogo;
    public TextView tvTitle, tvSales, tvDetailTitle, tvPrice, tvOptionalNum, tvSpecName, tvDesc;
    public View viewBar;
    public TextView tvCompanyName;
    public TextView tvCompanyBelong;
    public LinearLayout mRlErrorTip;
    public CompanyDetailEntity companyDetail;
    public IWXAPI wxApi;
    public ProductEntity product;
    /**
     * Index into the product's spec list. It starts at the first spec, changes only through
     * `updateSpec`, and feeds the shown price, the spec dialogs, the share spec id and the poster
     * page.
     */
    public int specIndex = 0;
    public ProductScrollview scrollView;
    public TextView tvAddShare;
    public TextView btnSharePoster;
    public TextView tvEndTip;
    public TextView tvIndicate;
    /**
     * Holds the compressed thumbnail of the last card sent to WeChat.
     */
    public byte[] shareImageBytes;
    public ImageView ivBack;
    public ImageView ivShare;
    public FrameLayout layoutShareList;
    public ImageView ivShareList;
    public TextView tvPoint;
    public String productId;

    /**
     * Lets code outside this class, such as the share dialog listener, reach the inherited loading
     * dialog.
     */
    public static LoadingDialog getLoadingDialog(ProductDetailActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void initView() {
        // The dialog shown here is dismissed by `showProduct` on success or by `showMessage` on
        // failure.
        loadingDialog.show();
        presenter.loadProductDetail(productId);
        // The top bar and title start fully transparent, and the scroll listener fades them in as
        // the page scrolls.
        viewBar.setAlpha(0);
        tvDetailTitle.setAlpha(0);
        scrollView.setOnAnimateProgressListener(new ProductScrollview.OnAnimateProgressListener() {
            @Override
            public void onAnimateProgress(float progress) {
                // Icons switch only above 0.75 or below 0.35, and keep their last state in
                // between. For example, at 0.8 they turn black, scrolling back to 0.5 leaves them
                // black, and at 0.3 they return to the normal ones. This stops them flickering
                // around a single threshold.
                if (progress > 0.75F) {
                    ivBack.setImageResource(R.mipmap.ic_back_black_product_detail_new);
                    ivShare.setImageResource(R.mipmap.ic_share_black_product_detail_new);
                } else if (progress < 0.35F) {
                    ivBack.setImageResource(R.mipmap.ic_back_nor_product_detail_new);
                    ivShare.setImageResource(R.mipmap.ic_share_product_detail_new);
                }
                viewBar.setAlpha(progress);
                tvDetailTitle.setAlpha(progress);
            }

            @Override
            public void onScrollToTop() {
            }

            @Override
            public void onAlphaMaxReached() {
            }
        });
    }

    @Override
    public void initData() {
        // Relies on `start` having put this extra as a Boolean, since the cast result is unboxed
        // into a primitive field.
        fromHome = (Boolean) getIntent().getSerializableExtra("isHome");
        // The API object is created and registered here, before any share can call
        // `isWXAppInstalled` or `sendReq` on it.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        //appId 填写在微信开放平台为小程序申请的appid，必须填写正确
        wxApi.registerApp("YOUR_WX_APP_ID", 0L);

        // initView passes this id to the presenter.
        productId = getIntent().getStringExtra("productId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail2;
    }

    @Override
    public void initStatusBar() {
        // Sizes the spacer bar to the status bar height so that it covers the strip behind the
        // translucent status bar. Its white background then fades in through the alpha set while
        // scrolling.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewBar.getLayoutParams();
        param.height = ScreenUtil.getStatusBarHeight(this);
        viewBar.setLayoutParams(param);
        viewBar.setBackgroundColor(getResources().getColor(R.color.white));
        // Makes the status bar fully transparent over the image with no offset view. Light mode
        // switches its icons to dark so they stay visible once the white bar appears.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    public void showSharePoint(ShareListEntity entity) {
        // The badge counts the share list's products and caps at 99. For example, 150 items show
        // "99" and 7 show "7"; a null or empty list hides the badge.
        if (entity.getGroupProductList() != null && entity.getGroupProductList().size() > 0) {
            tvPoint.setVisibility(View.VISIBLE);
            if (entity.getGroupProductList().size() > 99) {
                tvPoint.setText("99");
            } else {
                tvPoint.setText(entity.getGroupProductList().size() + "");
            }
        } else {
            tvPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProduct(ProductEntity product) {
        // Dismisses the dialog shown in `initView`; the company request fired next returns through
        // `showCompany`.
        loadingDialog.dismiss();
        this.product = product;
        mRlErrorTip.setVisibility(View.GONE);
        presenter.loadCompanyDetail(this.product.getCompanyId());
        // The carousel is sized and started only when there are images, but the click listener
        // below is attached in every case.
        if (this.product.getSelectionImageList() != null && this.product.getSelectionImageList().size() > 0) {
            //修改轮播的宽高，高度等于屏幕宽度
            WindowManager windowService = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowService.getDefaultDisplay().getMetrics(outMetrics);
            // Sets the banner height to the screen width so that it is square; for example, a 1080
            // px wide screen gives a 1080 × 1080 banner.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    outMetrics.widthPixels);
            banner.setLayoutParams(layoutParams);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.setImageLoader(new GlideImageLoader());
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
            banner.setImages(this.product.getSelectionImageList());
            banner.start();
            // The page indicator starts at "1/N". `onPageSelected` receives a zero-based index, so
            // it adds one; on a three-image product, index 1 shows "2/3".
            tvIndicate.setText(1 + "/" + this.product.getSelectionImageList().size());
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    tvIndicate.setText((i + 1) + "/" + ProductDetailActivity.this.product.getSelectionImageList().size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Drops the click when `ResubmitUtil` reports a repeat, so a quick double tap does
                // not open the pager twice.
                if (ResubmitUtil.isRepeatClick()) return;
                // The cast requires the image list to actually be an `ArrayList`.
                ImagePagerActivity.startImagePager(activity, (ArrayList<String>) ProductDetailActivity.this.product.getSelectionImageList(), position);
            }
        });
        // Shows the product's base price; `updateSpec` later replaces it with the chosen spec's
        // price.
        tvPrice.setText(StringUtil.doubleFormatTwo(this.product.getPrice()));
        if (fromHome) {
            tvSales.setText(getString(R.string.default_sales, this.product.getSales() + ""));
        } else {
            tvSales.setText(getString(R.string.default_sales_goods, this.product.getSales() + ""));
        }
        tvTitle.setText(this.product.getProductName());
        if (this.product.getLabelList() != null && this.product.getLabelList().size() > 0) {
            // Joins the labels with a trailing space after each one, so ["A", "B"] becomes "A B ".
            // With no labels, the text view is hidden.
            StringBuilder sb = new StringBuilder();
            for (String title : this.product.getLabelList()) {
                sb.append(title + " ");
            }
            tvDesc.setText(sb.toString());
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        String htmlContent = this.product.getProductImagetextInfo();
        WebSettings webSettings = wvContent.getSettings();
        // The setting that allows HTTP resources inside the page only exists from Lollipop on,
        // hence the version check.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        String content;
        if (StringUtil.isEmpty(htmlContent)) {
            content = "";
        } else {
            // 图片宽度自适应屏幕
            Document document = Jsoup.parse(htmlContent);
            // Overwrites every `img` tag's width with 100% and its height with auto, so images
            // scale to the WebView width and keep their aspect ratio. `document.html()` then
            // serializes the whole parsed document back to a string.
            Iterator<Element> iterator = document.getElementsByTag("img").iterator();
            while (iterator.hasNext()) {
                Node node = iterator.next();
                node.attr("width", "100%");
                node.attr("height", "auto");
            }
            content = document.html();
        }
        // A null base URL is used, and an empty description loads an empty page.
        wvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        // The spec count is shown only when there is more than one spec; for example, three specs
        // give "共3种规格可选".
        if (this.product.getProductSpecInfoList().size() > 1) {
            tvOptionalNum.setVisibility(View.VISIBLE);
            tvOptionalNum.setText("共" + this.product.getProductSpecInfoList().size() + "种规格可选");
        } else {
            tvOptionalNum.setVisibility(View.GONE);
        }
        // Starts with the first spec's name, matching the default `specIndex` of 0; a product
        // without specs shows an empty name.
        if (this.product.getProductSpecInfoList().size() > 0) {
            tvSpecName.setText(this.product.getProductSpecInfoList().get(0).getSpecName());
        } else {
            tvSpecName.setText("");
        }
        // The share-list icon, button and container appear only when the business code equals this
        // fixed value.
        if ("BS000016".equals(this.product.getBusCode())) {
            ivShareList.setVisibility(View.VISIBLE);
            tvAddShare.setVisibility(View.VISIBLE);
            layoutShareList.setVisibility(View.VISIBLE);
        } else {
            ivShareList.setVisibility(View.GONE);
            tvAddShare.setVisibility(View.GONE);
            layoutShareList.setVisibility(View.GONE);
        }
        // Uses the same 99 cap as `showSharePoint`, which also writes this badge; whichever of the
        // two runs last decides what is shown.
        if (this.product.getGroupProductSum() > 0) {
            tvPoint.setVisibility(View.VISIBLE);
            if (this.product.getGroupProductSum() > 99) {
                tvPoint.setText("99");
            } else {
                tvPoint.setText(product.getGroupProductSum() + "");
            }
        } else {
            tvPoint.setVisibility(View.GONE);
        }

        // Any non-null status other than "3" shows the end tip and disables and greys out both
        // share buttons. A null status leaves them unchanged.
        if (this.product.getBusStatus() != null && !"3".equals(product.getBusStatus())) {
            tvEndTip.setVisibility(View.VISIBLE);
            tvAddShare.setEnabled(false);
            btnSharePoster.setEnabled(false);
            tvAddShare.setBackgroundResource(R.drawable.bg_gray_shape_60);
            tvAddShare.setTextColor(getResources().getColor(R.color.color_333333));
            btnSharePoster.setTextColor(getResources().getColor(R.color.color_222222));
        }

    }

    @Override
    public void showCompany(CompanyDetailEntity detail) {
        // Dismisses the loading dialog a second time, after `showProduct` has already dismissed it
        // once.
        loadingDialog.dismiss();
        this.companyDetail = detail;
        // The same placeholder image is used while the logo loads and if the load fails.
        Glide.with(activity).load(this.companyDetail.getLogoImg()).placeholder(R.mipmap.ic_empty).error(R.mipmap.ic_empty).into(ivCompanyLogo);
        tvCompanyName.setText(companyDetail.getName());
        // The belonging label is set only when a centre name exists; otherwise the view keeps its
        // layout text.
        if (!StringUtil.isEmpty(companyDetail.getCentreName())) {
            tvCompanyBelong.setText("归属：" + companyDetail.getCentreName());
        }
    }

    @Override
    public void shareToWeChat(final ShareDataEntity data) {
        if (sharePosterMode) {
            // Poster path: asks for a QR code for the share URL, and the result arrives in
            // `onPosterLoaded`.
            presenter.loadPosterQRCode(data.getShareUrl());
        } else {
            // Downloads the share image as a bitmap. A compressed copy of it becomes the card
            // thumbnail.
            Glide.with(activity).asBitmap().load(data.getShareImage()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The loading dialog is dismissed once the thumbnail has arrived, or by
                    // showMessage when it fails to load.
                    shareImageBytes = AppUtils.compressImage(resource);
                    loadingDialog.dismiss();
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "https://mall.example/mall/";// 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "gh_placeholder";// 小程序原始id
                    miniProgramObj.path = data.getShareUrl();// 小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = data.getShareTitle();// 小程序消息title
                    msg.description = data.getShareSummary();// 小程序消息desc
                    msg.thumbData = shareImageBytes;// 小程序消息封面图片

                    //分享到微信
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;// 目前只支持会话
                    // Hands the request to the WeChat app; no result from it is handled in this
                    // activity.
                    wxApi.sendReq(req);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // Goes through `showMessage`, so the loading dialog is also dismissed when the
                    // image fails.
                    showMessage("分享图片加载失败");
                }
            });
        }
    }

    @Override
    public void onPosterLoaded(PosterPictureEntity posterEntity) {
        loadingDialog.dismiss();
        // Passes the currently chosen spec index on, so the poster matches the spec shown on this
        // page.
        PosterActivity.start(activity, product, posterEntity.getUrl(), specIndex);
    }

    public void requestShareData(String groupId) {
        loadingDialog.show();
        // On success the presenter calls `onAddShareSuccess`, which refreshes the badge and
        // dismisses this dialog.
        presenter.addToShareList(groupId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the share-list badge on each resume, for example after returning from the
        // share list screen.
        presenter.loadShareList();
    }

    @Override
    public void onAddShareSuccess() {
        presenter.loadShareList();
        loadingDialog.dismiss();
        ToastUtil.shortShow("加入分享单成功");
    }

    public void updateSpec(int specIndex) {
        this.specIndex = specIndex;
        // `specIndex` must be a valid position in the spec list. The spec's price string is parsed
        // as a double before formatting, so a non-numeric price throws `NumberFormatException`.
        tvPrice.setText(StringUtil.doubleFormatTwo(Double.parseDouble(this.product.getProductSpecInfoList().get(specIndex).getPrice())));
        tvSpecName.setText(this.product.getProductSpecInfoList().get(specIndex).getSpecName());
    }

    @Override
    public void showMessage(String msg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    /**
     * 显示商户信息
     */
    public void showCompanyDialog() {
        // Does nothing until `showCompany` has stored the company details.
        if (companyDetail != null) {
            ProductDetailCompanyDialog dialog = new ProductDetailCompanyDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mDetailInfo", companyDetail);
            dialog.setArguments(bundle);
            dialog.setMargin(0);
            dialog.setHeight(450);
            dialog.setDimAmount(0.3f);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * 显示规格选项框
     */
    public void showSpecDialog() {
        // Always opens, even for a single spec. It differs from `showChoiceSpecDialog` only in the
        // second argument (0 here, 1 there) and in having no spec-count guard.
        BaseNiceDialog dialog = ProductDetailSpecProductDialog.newInstance(product.getProductSpecInfoList(), 0, specIndex);
        dialog.setMargin(0);
        dialog.setHeight(550);
        dialog.setDimAmount(0.3f);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show(getSupportFragmentManager());
    }

    public void showShare() {
        // Stops before the dialog when WeChat is missing, because both share options end in a
        // WeChat-related flow.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.wechat_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        NiceDialog dialog = new NiceDialog();
        dialog.setLayoutId(R.layout.dialog_share);
        // The listener fills the dialog with the WeChat, poster and cancel actions and calls back
        // into this activity.
        dialog.setConvertListener(new ShareDialogConvertListener(this));
        dialog.setDimAmount(0.3f);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show(getSupportFragmentManager());
    }

    public void showChoiceSpecDialog() {
        // With one spec or none, there is nothing to choose, so no dialog opens.
        if (product.getProductSpecInfoList().size() > 1) {
            BaseNiceDialog dialog = ProductDetailSpecProductDialog.newInstance(product.getProductSpecInfoList(), 1, specIndex);
            dialog.setMargin(0);
            dialog.setHeight(550);
            dialog.setDimAmount(0.3f);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.show(getSupportFragmentManager());
        }
    }

    public void sharePoster() {
        loadingDialog.show();
        // Set before loadShareId so the later shareToWeChat call takes the poster path. A product
        // without specs is asked for with no spec id.
        sharePosterMode = true;
        // The spec id comes from the current `specIndex`, the same way the dialog's WeChat option
        // builds it.
        presenter.loadShareId(product.getProductId(), product.getShareCode(), product.getProductSpecInfoList().isEmpty()
                ? null : product.getProductSpecInfoList().get(specIndex).getId());
    }

    public void toBack() {
        finish();
    }

    public void toShareList() {
        ShareListActivity.start(activity);
    }

    /**
     * Puts both extras that initData reads back.
     */
    public static void start(Context context, String productId, boolean isFromHome) {
        // Puts both extras that `initData` reads back.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("isHome", isFromHome);
        context.startActivity(intent);
    }
}
