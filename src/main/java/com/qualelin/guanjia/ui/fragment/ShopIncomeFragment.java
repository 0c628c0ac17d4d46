/*
 * Lists income entries for one remind status and one month, either the current month or a history
 * month passed in the arguments. initData settles the status, month and adapter, and initView
 * sends the query. Each loaded page becomes typed rows: an optional month summary row first, then
 * income rows typed by their image count. Outside history mode, pull-to-refresh only starts when
 * the enclosing app bar is expanded, the list is at its top and the drag is mostly vertical.
 * Tapping a type-2 row opens a bottom dialog listing its products.
 */
package com.qualelin.guanjia.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BasePresenter;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.AbsListBasePresenter;
import com.qualelin.guanjia.presenter.ShopIncomePresenter;
import com.qualelin.guanjia.presenter.contract.ShopIncomeContract;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.adapter.ShopIncomeAdapter;
import com.qualelin.guanjia.ui.adapter.ShopIncomeDialogAdapter;
import com.qualelin.guanjia.util.DateUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopIncomeFragment extends AbsListFragment
        implements ShopIncomeContract.View {
    public String orderStatus;
    public String months;
    public boolean isHistory;
    /**
     * Summary row for a history month; when present it is also the source of months.
     */
    public MyIncomeEntity.HistoryIncome month;
    public ShopIncomeAdapter adapter;
    /**
     * Written by the app bar offset listener and read by checkCanDoRefresh; true only while the
     * bar is fully expanded.
     */
    public boolean appBarAtTop;
    public ImageView mIvErrorTip;
    public PtrFrameLayout mPtrRefresh;
    public LinearLayout mRlErrorTip;
    public SwipeRecyclerView mRvList;
    public TextView mTvErrorTip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_income;
    }

    @Override
    public BasePresenter createPresenter() {
        return new ShopIncomePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        HashMap<String, String> map = new HashMap<>();
        map.put("remindStatus", orderStatus);
        map.put("months", months);
        ((ShopIncomePresenter) presenter).loadData(true, map);
    }

    @Override
    public void initData() {
        orderStatus = getArguments().getString("orderStatus");
        // An absent or empty status defaults to "1"; the value is also parsed as an int for the
        // adapter, so a non-numeric status throws NumberFormatException there.
        if (StringUtil.isEmpty(orderStatus)) {
            orderStatus = "1";
        }
        isHistory = getArguments().getBoolean("isHistory");
        month = (MyIncomeEntity.HistoryIncome) getArguments().getSerializable("month");
        if (month != null) {
            months = month.getMonths();
        }
        // Falls back to the current month when no history month was passed, or when the month
        // passed has empty months.
        if (StringUtil.isEmpty(months)) {
            months = DateUtil.formatDateYYYY_MM(System.currentTimeMillis());
        }
        adapter = new ShopIncomeAdapter(context, Integer.parseInt(orderStatus));
    }

    @Override
    public void initRefreshLayout() {
        // 历史月份沿用父类的下拉刷新设置
        if (isHistory) {
            super.initRefreshLayout();
        } else {
            // Non-history pages must be hosted by MyIncomeActivity, whose app bar has to be
            // expanded before a pull may start; under any other host the cast fails.
            if (refreshLayout != null) {
                ((MyIncomeActivity) context).getAppBarLayout()
                        .addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                            // An offset of 0 means fully expanded; any collapse, such as -40,
                            // gives a negative offset and blocks refresh.
                            if (verticalOffset == 0) {
                                // 展开状态
                                appBarAtTop = true;
                            } else {
                                appBarAtTop = false;
                            }
                        });
                // With resistance 2 the header moves half the finger distance. A refresh needs a
                // pull of 1.2 header heights and fires on release because pullToRefresh is false,
                // and the header stays shown while refreshing.
                refreshLayout.setResistance(2f);
                refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
                refreshLayout.setDurationToClose(200);
                refreshLayout.setDurationToCloseHeader(1000);
                refreshLayout.setPullToRefresh(false);
                refreshLayout.setKeepHeaderWhenRefresh(true);
                refreshLayout.setPtrHandler(new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // All three must hold: the list is scrolled to the top, the last move was
                        // mostly vertical, and the app bar is expanded. For example, at the list
                        // top with the bar collapsed, no refresh starts.
                        return recyclerView.computeVerticalScrollOffset() == 0
                                && canRefresh
                                && appBarAtTop;
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        AbsListBasePresenter listPresenter = (ShopIncomePresenter) presenter;
                        // Reuses the presenter's params field rather than rebuilding the
                        // remindStatus and months map here.
                        listPresenter.loadData(true, listPresenter.params);
                    }
                });
                refreshLayout.setPtrIndicator(new PtrIndicator() {
                    @Override
                    public void processOnMove(float x, float y, float offsetX, float offsetY) {
                        super.processOnMove(x, y, offsetX, offsetY);
                        // Example: a move with offsetX 30 and offsetY 10 sets canRefresh false,
                        // while offsetX 5 and offsetY 20 sets it true; checkCanDoRefresh reads the
                        // same flag.
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            //左右滑动不处理下拉
                            canRefresh = false;
                        } else {
                            canRefresh = true;
                        }
                    }
                });

                // The custom header's icon starts its animation once, here, when the header is
                // built.
                View headerView = View.inflate(context, R.layout.view_pull_to_refresh_header, null);
                headerImage = headerView.findViewById(R.id.icon_refresh_header);
                headerAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_y_animation);
                headerImage.startAnimation(headerAnimation);
                refreshLayout.setHeaderView(headerView);
            }
        }
    }

    @Override
    public AbsListBuilder createBuilder() {
        return new AbsListBuilder(mRvList, adapter)
                .tipTextView(mTvErrorTip, "暂无数据")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .hasDivider(false)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // Only type-2 rows open the dialog; the month summary row has type 0, so it never reaches
        // the IncomeEntity cast below.
        if (adapter.items.get(position).getDateType() == 2) {
            List<IncomeEntity.ShopEntity> shopList = ((IncomeEntity) adapter.items.get(position))
                    .getProductOrderDetailsVoList();
            NiceDialog niceDialog = new NiceDialog();
            niceDialog.setLayoutId(R.layout.dialog_shop_income);
            niceDialog.setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    ListView lvShop = holder.getView(R.id.lv_shop);
                    // The dialog's list is built from the tapped row's product order details.
                    ShopIncomeDialogAdapter dialogAdapter = new ShopIncomeDialogAdapter(getActivity(), shopList);
                    lvShop.setAdapter(dialogAdapter);
                    holder.setOnClickListener(R.id.tv_dismiss, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            niceDialog.setGravity(Gravity.BOTTOM);
            // The dialog sits at the bottom of the screen with a fixed height of 600.
            niceDialog.setHeight(600);
            niceDialog.show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void hideTips(List data) {
        super.hideTips(data);
        List items = new ArrayList<>();
        // The list is rebuilt on every load, so the month row is re-added at the head each time
        // and never duplicated.
        if (isHistory && month != null) {
            month.setDateType(0);
            items.add(month);
        }
        for (IncomeEntity entity : (List<IncomeEntity>) data
        ) {
            // Types are written onto the loaded entities in place: exactly one image gives type 1,
            // while null, none or several images give type 2. For example, 3 images give type 2.
            if (entity.getProductImages() != null && entity.getProductImages().size() == 1) {
                entity.setDateType(1);
            } else {
                entity.setDateType(2);
            }
        }
        // On history pages with a month summary the month row sits at position 0, shifting every
        // income row down by one.
        items.addAll(data);
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataRefreshed(List data) {
        // Builds the rows the same way as hideTips, without the base class's tip handling.
        List items = new ArrayList<>();
        if (isHistory && month != null) {
            month.setDateType(0);
            items.add(month);
        }
        for (IncomeEntity entity : (List<IncomeEntity>) data
        ) {
            if (entity.getProductImages() != null && entity.getProductImages().size() == 1) {
                entity.setDateType(1);
            } else {
                entity.setDateType(2);
            }
        }
        items.addAll(data);
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }
}
