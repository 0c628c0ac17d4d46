/*
 * Base screen for a single-column vertical list with pull-to-refresh and load-more paging, driven
 * by an AbsListBasePresenter. initView takes the views, adapter, tip texts and images from the
 * subclass's createBuilder. It then wires the RecyclerView and, when a refresh layout is supplied,
 * the pull header. A pull that passes checkCanDoRefresh calls presenter.loadData(true, params),
 * and reaching the list end calls loadData(false, params); the presenter answers through the
 * contract methods such as hideProgress, showEmpty or showLoadMore. canPullRefresh is shared
 * state: the gesture indicator writes it on each move and the refresh handler reads it.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.recyclerview.ItemDecoration;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.AbsListBasePresenter;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;
import com.qualelin.guanjia.util.CommonUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

/**
 * 公共的列表activity，包含上拉加载、刷新
 */
public abstract class AbsListActivity<T, P extends AbsListBasePresenter> extends BaseActivity<P> implements AbsListBaseContract.View<T> {

    public boolean enableItemClick;   //为true时，超过一页的列表最后一项（加载项）不可点击
    public boolean canPullRefresh;   //手指是否上下滚动（用于区别横向滚动）

    //############基础view###########
    public PtrFrameLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public ViewGroup tipLayout;   //提示
    public TextView tvTip;
    public ImageView ivTip;

    public String errorStr;//错误提示语
    public String emptyStr;//空数据提示语
    public int errorResId;
    public int emptyResId;
    public int dividerResId;

    public Animation headerAnimation;

    public ImageView headerImage;

    @Override
    public void initView() {
        // createBuilder is called once per initView. refreshLayout, tipLayout, tvTip and ivTip may
        // be null and are checked before each use, but recyclerView and adapter are used without a
        // check, so the builder must supply them.
        AbsListBuilder builder = createBuilder();

        recyclerView = builder.getRecyclerView();
        adapter = builder.getAdapter();
        refreshLayout = builder.getRefreshLayout();
        tipLayout = builder.getTipLayout();
        tvTip = builder.getTvTip();
        ivTip = builder.getIvTip();
        errorStr = builder.getErrorStr();
        emptyStr = builder.getEmptyStr();
        errorResId = builder.getErrorResId();
        emptyResId = builder.getEmptyResId();
        dividerResId = builder.getDividerResId();

        // Reset on every initView, so a subclass that wants the last-row guard in the click
        // listener must set enableItemClick to true after calling super.initView.
        enableItemClick = false;
        canPullRefresh = false;

        // initRecyclerView reads adapter and dividerResId, so it must run after the builder values
        // are copied above.
        initRecyclerView();

        if (refreshLayout != null) {
            // Resistance 2 moves the header half as far as the finger. With a ratio of 1.2 the
            // pull must pass 1.2 times the header height, and because pull-to-refresh is off, the
            // refresh starts on release rather than on reaching that point.
            refreshLayout.setResistance(2f);
            refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            refreshLayout.setDurationToClose(200);
            refreshLayout.setDurationToCloseHeader(1000);
            refreshLayout.setPullToRefresh(false);
            refreshLayout.setKeepHeaderWhenRefresh(true);
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Refresh is allowed only when the list sits at its very top (offset 0) and
                    // the last move was mostly vertical, so a sideways swipe at the top does not
                    // start a refresh.
                    return recyclerView.computeVerticalScrollOffset() == 0 && canPullRefresh;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    AbsListBasePresenter absListBasePresenter = presenter;
                    // true requests the first page again, reusing the presenter's current params.
                    absListBasePresenter.loadData(true, absListBasePresenter.params);
                }
            });

            //手势判断（拖动此View时回调）
            refreshLayout.setPtrIndicator(new PtrIndicator() {
                @Override
                public void processOnMove(float x, float y, float offsetX, float offsetY) {
                    // The inherited bookkeeping stores the offsets first; then the direction check.
                    super.processOnMove(x, y, offsetX, offsetY);

                    //判断手指滚动方向  上下滚－》 刷新   左右滚－》无效
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        canPullRefresh = false;
                    } else {
                        canPullRefresh = true;
                    }
                }

            });

            //设置下拉动画
            final View headerView = View.inflate(this, R.layout.item_refresh_header, null);
            headerImage = headerView.findViewById(R.id.iv_header);
            headerAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh);

            // The animation is started once here and keeps running even while the header is
            // hidden; onDestroy clears it.
            headerImage.startAnimation(headerAnimation);
            refreshLayout.setHeaderView(headerView);
        }

        // hideProgress and refreshComplete both dismiss this dialog, so the presenter must call
        // one of them after the first load.
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        // headerImage stays null when no refresh layout was supplied, hence the check.
        if (headerImage != null)
            headerImage.clearAnimation();
        super.onDestroy();
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // dividerResId from the builder sets the divider drawn between rows.
        recyclerView.addItemDecoration(new ItemDecoration(context, LinearLayoutManager.VERTICAL, dividerResId));
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while a refresh is running, so a row is not opened while its
                // data is being reloaded.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    //刷新中...
                } else {
                    if (enableItemClick) {
                        //如果不足一页，则可以点击任意item，否则最后一项为加载项不可点击
                        if (CommonUtil.isRecyclerViewLessOnePage(recyclerView) || position < adapter.getItemCount() - 1) {
                            AbsListActivity.this.onItemClick(recyclerView, position, view);
                        }
                    } else {
                        AbsListActivity.this.onItemClick(recyclerView, position, view);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // useDefaultLoadMore adds the library's footer; reaching it calls onLoadMore, which asks
        // for the next page with false.
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                AbsListBasePresenter absListBasePresenter = presenter;
                absListBasePresenter.loadData(false, absListBasePresenter.params);
            }
        });
    }

    @Override
    public void showLoadMore() {
        // loadMoreFinish takes (dataEmpty, hasMore). Here the page had data and more pages remain,
        // so the footer stays ready for another load.
        recyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void showError() {
        showTip(errorStr, errorResId);
    }

    @Override
    public void hideLoadMore() {
        // Same call with hasMore false, telling the footer that the last page was reached.
        recyclerView.loadMoreFinish(false, false);
    }

    @Override
    public void hideProgress() {
        if (refreshLayout != null) {
            // Ends the pull animation if a refresh layout exists and closes the dialog shown in
            // initView; refreshComplete performs the same two steps.
            refreshLayout.refreshComplete();
        }
        loadingDialog.dismiss();
    }

    /**
     * 显示提示
     */
    public final void showTip(String str, int resId) {
        // showError and showEmpty both route here with their own text and image. Each tip view is
        // shown only if the builder supplied it.
        if (tipLayout != null) {
            tipLayout.setVisibility(View.VISIBLE);
        }
        if (tvTip != null) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(str);
        }
        if (ivTip != null) {
            ivTip.setVisibility(View.VISIBLE);
            ivTip.setImageResource(resId);
        }
    }

    @Override
    public void hideTips(List<T> datas) {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
        if (tvTip != null) {
            tvTip.setVisibility(View.GONE);
        }
        if (ivTip != null) {
            ivTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        showTip(emptyStr, emptyResId);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.shortShow(message);
    }

    @Override
    public void refreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        loadingDialog.dismiss();
    }

    /**
     * Supplies every view and setting copied in initView.
     */
    public abstract AbsListBuilder createBuilder();

    /**
     * Receives only taps that passed the refresh and last-row checks in initRecyclerView.
     */
    public abstract void onItemClick(RecyclerView parent, int position, View view);

}
