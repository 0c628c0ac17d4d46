/*
 * Drives a home screen whose grid rows are mixed types, told apart by a date type number: 1 user
 * info, 6 banner, 2 divider, 3 month achievement, 4 product header and 5 product. Presenter
 * callbacks fill the cached userInfo and bannerList fields, and hideTips reads both when products
 * arrive, so it relies on showUserInfo having run first. Four RxBus subscriptions made in initView
 * either patch row 0 in place or log out, and onDestroy releases them. Scrolling past the fourth
 * item brings in the hidden toolbar, and getSpanSize and onItemClick branch on the same type
 * numbers.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.qualelin.guanjia.App;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.BannerTypeEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.model.VersionEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.model.event.UpdateGenderEvent;
import com.qualelin.guanjia.model.event.UpdateImageEvent;
import com.qualelin.guanjia.model.event.UpdateNameEvent;
import com.qualelin.guanjia.presenter.HomeListPresenter;
import com.qualelin.guanjia.presenter.contract.HomeListContract;
import com.qualelin.guanjia.ui.adapter.HomeAdapter;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.qualelin.guanjia.util.ScreenUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.qualelin.guanjia.util.UpdateInfoUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Home screen with a two-column grid. Data loads in a chain: user info, then banners, then
 * products, and the rows are built in hideTips from the results cached along the way.
 */
public class HomeActivity extends AbsListHomeActivity<ProductEntity, HomeListPresenter> implements HomeListContract.View {

    /**
     * HomeActivity_ViewBinding assigns these views. The list, the tip layout, the tip text, the
     * tip image and the refresh layout are handed to the list builder in createBuilder.
     */
    public SwipeRecyclerView mRvList;
    public LinearLayout mRlErrorTip;
    public TextView mTvErrorTip;
    public ImageView mIvErrorTip;
    public PtrFrameLayout mPtrRefresh;
    /**
     * layoutToolBar is hidden in initData and shown only while the list is scrolled down. viewGen
     * is sized to the status bar height in initView and recolored on scroll.
     */
    public RelativeLayout layoutToolBar;
    public View viewGen;

    /**
     * Set by showUserInfo and read by hideTips, which dereferences it without a check and places
     * it at row 0, so it must be set before products are shown.
     */
    public UserInfoEntity userInfo;
    /**
     * Each banner load replaces it wholesale, so a refresh never mixes old and new banners.
     */
    public List<BannerItemEntity> bannerList;
    /**
     * Created in initData. hideTips replaces its items list on each load, and the RxBus handlers
     * edit element 0 of that list.
     */
    public HomeAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Kept so that onDestroy can unsubscribe each of the four bus listeners registered in
     * initView.
     */
    public Subscription updateImageSubscription;
    public Subscription updateNameSubscription;
    public Subscription updateGenderSubscription;
    public Subscription logoutSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initStatusBar() {
        // The status bar is made translucent with zero alpha and no offset view, so content draws
        // under it. viewGen later fills that strip.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Runs only on KitKat (API 19–20). If a view with id StatusBarUtil.FAKE_STATUS_BAR_VIEW_ID is in the decor view,
        // it is removed and the content root's padding is reset to zero.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && currentApiVersion < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup mContentView = (ViewGroup) getWindow().getDecorView();
            View statusBarView = mContentView.findViewById(StatusBarUtil.FAKE_STATUS_BAR_VIEW_ID);
            if (statusBarView != null) {
                mContentView.removeView(statusBarView);
                ((ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).setPadding(0, 0, 0, 0);
            }
        }
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public AbsListBuilder createBuilder() {
        // Reads the adapter field at call time, so initData must already have created it, or the
        // builder receives null.
        return new AbsListBuilder(mRvList, adapter)
                .tipTextView(mTvErrorTip, "暂无数据")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void initData() {
        // The toolbar starts hidden, and the scroll listener below toggles it.
        layoutToolBar.setVisibility(View.GONE);
        adapter = new HomeAdapter(this.context);
        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);
                                            // The cast requires the list to use a
                                            // GridLayoutManager. When the first visible position
                                            // is 4 or more, the toolbar shows and viewGen takes
                                            // the light status bar color. At 3 or less, the
                                            // toolbar hides and viewGen goes back to the home top
                                            // bar color. This check runs on every scroll callback,
                                            // so it switches both ways.
                                            if (((GridLayoutManager) mRvList.getLayoutManager()).findFirstVisibleItemPosition() > 3) {
                                                layoutToolBar.setVisibility(View.VISIBLE);
                                                viewGen.setBackgroundResource(R.color.status_bar_light);
                                            } else {
                                                layoutToolBar.setVisibility(View.GONE);
                                                viewGen.setBackgroundResource(R.color.home_top_bar);
                                            }
                                        }
                                    }

        );
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getString(R.string.home_Tip), false);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewGen.getLayoutParams(); //取控件viewGen当前的布局参数
        int height = ScreenUtil.getStatusBarHeight(this);// 状况栏的高

        // viewGen gets the measured status bar height, so it sits exactly behind the translucent
        // bar set up in initStatusBar.
        linearParams.height = height;
        viewGen.setLayoutParams(linearParams); //使设置好的布局参数应用到控件viewGen
        viewGen.setVisibility(View.VISIBLE);
        viewGen.setBackgroundResource(R.color.home_top_bar);
        // The base title bar stays hidden, and layoutToolBar takes its place only while the list
        // is scrolled.
        titleBar.setVisibility(View.GONE);

        //版本验证
        presenter.checkAreaVersion();

        // app更新
        presenter.checkAppUpdate(AppUtils.getVersionName());
        // The dialog stays up until hideTips or showMessage dismisses it.
        loadingDialog.show();
        // Starts the chain: showUserInfo requests banners, onBannerLoaded requests products, and
        // the rows are assembled in hideTips.
        presenter.loadHomeUserInfo();


        // 更新头像
        updateImageSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(UpdateImageEvent.class).subscribe(new Action1<UpdateImageEvent>() {
            @Override
            public void call(UpdateImageEvent updateImageEvent) {
                // Row 0 is always the user info once hideTips has run. The null checks drop events
                // that arrive before the adapter or its rows exist.
                if (adapter != null && adapter.items != null) {
                    UserInfoEntity userInfoEntity = (UserInfoEntity) adapter.items.get(0);
                    if (userInfoEntity != null) {
                        userInfoEntity.setProfilePhoto(updateImageEvent.getImagePath());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Action1<Throwable>() {
            // The error callback is empty, so a failure on this stream ends the subscription
            // without any message.
            @Override
            public void call(Throwable throwable) {

            }
        });
        // 更新名称
        updateNameSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(UpdateNameEvent.class).subscribe(new Action1<UpdateNameEvent>() {
            @Override
            public void call(UpdateNameEvent updateNameEvent) {
                if (adapter != null && adapter.items != null) {
                    // Same row-0 patch as the image handler, applied here to the nickname.
                    UserInfoEntity userInfoEntity = (UserInfoEntity) adapter.items.get(0);
                    if (userInfoEntity != null) {
                        userInfoEntity.setNickname(updateNameEvent.getName());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        // 更新性别
        updateGenderSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(UpdateGenderEvent.class).subscribe(new Action1<UpdateGenderEvent>() {
            @Override
            public void call(UpdateGenderEvent updateGenderEvent) {
                if (adapter != null && adapter.items != null) {
                    // Same row-0 patch, applied to the gender field.
                    UserInfoEntity userInfoEntity = (UserInfoEntity) adapter.items.get(0);
                    if (userInfoEntity != null) {
                        userInfoEntity.setSex(updateGenderEvent.getGender());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        // 退出登录
        logoutSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(LogoutEvent.class).subscribe(new Action1<LogoutEvent>() {
            @Override
            public void call(LogoutEvent logoutEvent) {
                // The dialog is dismissed before finish so that it is not left on a closing
                // window. Then presenter.logout runs, the login screen opens, and this activity
                // closes.
                loadingDialog.dismiss();
                presenter.logout();
                LoginActivity.start(context);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        // Pull-to-refresh is allowed only at scroll offset 0 with canPullRefresh set. Each refresh
        // reloads user info, so banners and products reload after it.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return recyclerView.computeVerticalScrollOffset() == 0 && canPullRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadHomeUserInfo();
            }
        });

        // 友盟统计
        UMConfigure.init(App.context, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 开启页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Completes the analytics setup: init uses the application context rather than the
        // activity, and automatic page mode records page views without per-screen calls.
        UMConfigure.setProcessEvent(true);
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {
        // Keeps the user info for hideTips. Banners are requested only after user info arrives, and
        // products only after banners.
        this.userInfo = userInfoEntity;
        presenter.loadHomeBanner();
    }

    @Override
    public void showVersion(final VersionEntity version) {
        // 检测更新
        UpdateInfoUtil.toUpdateInfo(context, version);
    }

    @Override
    public void showMessage(String message) {
        // Ends any load in progress. The toast shows first, then the pull-to-refresh animation and
        // the loading dialog are stopped so neither stays on screen, and the list switches to its
        // error tip.
        ToastUtil.shortShow(message);

        mPtrRefresh.refreshComplete();
        loadingDialog.dismiss();
        showError();
    }

    @Override
    public void onBannerLoaded(List<BannerItemEntity> bannerItemEntities) {
        // May be null or empty. In that case hideTips leaves out the banner row.
        this.bannerList = bannerItemEntities;
        // Products are requested only from here, after banners, and each resulting hideTips call
        // rebuilds every row.
        presenter.loadData(true);
    }

    @Override
    public HomeListPresenter createPresenter() {
        return new HomeListPresenter();
    }


    @Override
    public void showEmpty() {
    }

    /**
     * Left empty because products are rendered through hideTips.
     */
    @Override
    public void onDataRefreshed(List<ProductEntity> productEntities) {

    }

    @Override
    public void hideTips(List<ProductEntity> items) {
        // The base handling runs first, then the dialog from initView is dismissed. The row list
        // is built from scratch each time, so a refresh replaces all rows rather than appending.
        super.hideTips(items);
        loadingDialog.dismiss();
        List<BaseEntity> baseEntities = new ArrayList<>();
        // 用户信息
        userInfo.setDateType(1);
        baseEntities.add(userInfo);
        // 轮播图
        if (bannerList != null && bannerList.size() > 0) {
            // The banner row (type 6) carries the image URLs in banner order together with the
            // banner items. It is added only when there is at least one banner.
            List<String> imageList = new ArrayList<>();
            for (BannerItemEntity item : bannerList) {
                imageList.add(item.getBannerImg());
            }
            BannerTypeEntity bt = new BannerTypeEntity();
            bt.setDateType(6);
            bt.setImageList(imageList);
            bt.setBannerList(bannerList);
            baseEntities.add(bt);
        }
        // 分割标题
        BaseEntity bt = new BaseEntity();
        // The type 2 divider is always added, so with no banner and no achievement there are still
        // two rows before the products.
        bt.setDateType(2);
        baseEntities.add(bt);
        // 月成就
        if (userInfo.getUserAchievement() != null
                && userInfo.getUserAchievement().getUserAchievementMonth() != null) {
            // Added only when both the achievement and its month part exist. It is stored as type
            // 3 with history set to false.
            UserInfoEntity.UserAchievement monthAchievement = userInfo.getUserAchievement().getUserAchievementMonth();
            monthAchievement.setDateType(3);
            monthAchievement.setHistory(false);
            baseEntities.add(monthAchievement);
        }
        // The type 4 product header appears only when there is at least one product.
        if (items != null && items.size() > 0) {
            // 产品列表分割标题
            BaseEntity bt1 = new BaseEntity();
            bt1.setDateType(4);
            baseEntities.add(bt1);
        }

        // Takes the parity of the rows that come before the products, so it must be computed
        // before they are appended. For example, user, banner, divider, achievement and header
        // make 5 rows, so alternate is false and alternateLines becomes true. Without the banner
        // there are 4 rows, so alternate is true and alternateLines is false.
        boolean alternate = baseEntities.size() % 2 == 0;
        // 产品列表
        for (ProductEntity item : items) {
            // Every product becomes type 5. The loop iterates items directly, so items must not be
            // null here.
            item.setDateType(5);
            baseEntities.add(item);
        }
        // The list is replaced rather than edited, and notifyDataSetChanged rebinds every row.
        adapter.items = baseEntities;
        adapter.alternateLines = !alternate;
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getSpanSize(int position) {
        // 第5种布局(type == 5)为产品列表 占半行
        if (adapter.items.get(position).getDateType() == 5) {
            // A product takes 1 of the 2 spans, so two products sit side by side. Every other row
            // type returns 2 and fills the whole row.
            return 1;
        }
        return 2;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View onView) {
        // 产品详情
        if (adapter.items.get(position).getDateType() == 5) {
            // 防止重复点击
            if (ResubmitUtil.isRepeatClick()) return;
            // Only product rows respond to clicks, and repeated taps are dropped by the check
            // above. The cast holds because hideTips gives type 5 only to ProductEntity items.
            ProductDetailActivity.start(context, ((ProductEntity) adapter.items.get(position)).getProductId(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the four bus subscriptions from initView. Otherwise they would keep delivering
        // events to this finished activity and its adapter.
        updateImageSubscription.unsubscribe();
        updateNameSubscription.unsubscribe();
        updateGenderSubscription.unsubscribe();
        logoutSubscription.unsubscribe();
    }

}
