/*
 * Base for single-column vertical list screens. Subclasses supply an AbsListBuilder through
 * createBuilder and handle taps through onItemClick; this class wires the recycler view, the
 * load-more footer, the pull-to-refresh header and the empty and error tips. initView copies every
 * builder value into fields, installs the layout manager, click filter, adapter and load-more
 * listener, and then calls initRefreshLayout. The load-more listener and the refresh handler both
 * call presenter.loadData with presenter.params, passing false and true respectively.
 */
package com.qualelin.guanjia.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseFragment;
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

public abstract class AbsListFragment<T, P extends AbsListBasePresenter> extends
        BaseFragment<P> implements AbsListBaseContract.View<T> {

    /**
     * Copied from the builder in initView, except loadMoreEnabled and canRefresh, which are reset
     * to false there.
     */
    public boolean hasDivider;
    public boolean canRefresh;
    public boolean loadMoreEnabled;

    public RecyclerView.Adapter adapter;

    public int dividerResId;
    public int emptyResId;
    public int errorResId;

    public String errorStr;
    public String emptyStr;

    public SwipeRecyclerView recyclerView;
    public PtrFrameLayout refreshLayout;
    public ImageView headerImage;
    public Animation headerAnimation;

    public ViewGroup tipLayout;
    public TextView tipTextView;
    public ImageView tipImageView;

    @Override
    public void showLoadMore() {

        // Reports that the data is not empty and more pages remain, so the footer can request
        // another page.
        recyclerView.loadMoreFinish(false, true);
    }

    /**
     * Called once from initView; the views and adapter it passes must already exist, because their
     * values are copied straight into fields.
     */
    public abstract AbsListBuilder createBuilder();

    /**
     * Receives only taps that pass the refresh and footer guards set up in initView; position is
     * the adapter position.
     */
    public abstract void onItemClick(RecyclerView parent, int position, View view);

    @Override
    public void initView() {

        AbsListBuilder builder = createBuilder();

        recyclerView = builder.getRecyclerView();
        adapter = builder.getAdapter();
        refreshLayout = builder.getRefreshLayout();
        tipLayout = builder.getTipLayout();
        tipTextView = builder.getTvTip();
        tipImageView = builder.getIvTip();
        errorStr = builder.getErrorStr();
        emptyStr = builder.getEmptyStr();
        errorResId = builder.getErrorResId();
        emptyResId = builder.getEmptyResId();
        dividerResId = builder.getDividerResId();
        hasDivider = builder.isHasDivider();

        loadMoreEnabled = false;
        canRefresh = false;

        // A LinearLayoutManager gives a single vertical column, and the divider uses the same
        // vertical orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (hasDivider) {
            recyclerView.addItemDecoration(new ItemDecoration(context, LinearLayoutManager.VERTICAL, dividerResId));
        }
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // No tap is handled during a refresh. When load-more is on and the list spans more
                // than a page, the last position is dropped too: with 15 items, a tap at position
                // 14 is ignored.
                if (refreshLayout != null && refreshLayout.isRefreshing()) return;
                // ignore clicks on the load-more footer
                if (loadMoreEnabled && (!CommonUtil.isRecyclerViewLessOnePage(recyclerView)
                        && position >= adapter.getItemCount() - 1)) return;
                // The qualifier is required: inside the anonymous listener, an unqualified
                // onItemClick would resolve to the listener's own two-argument method.
                AbsListFragment.this.onItemClick(recyclerView, position, view);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Passes false where onRefreshBegin passes true, with the same presenter.params.
                presenter.loadData(false, presenter.params);
            }
        });
        // This runs last because it needs refreshLayout, which is assigned above.
        initRefreshLayout();
    }

    /**
     * Does nothing without a refresh layout, which leaves headerImage null.
     */
    public void initRefreshLayout() {

        if (refreshLayout != null) {

            // Resistance 2 halves the header's movement relative to the finger, and ratio 1.2
            // means a 50px header must be pulled 60px, about 120px of finger travel.
            refreshLayout.setResistance(2f);
            refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            refreshLayout.setDurationToClose(200);
            refreshLayout.setDurationToCloseHeader(1000);
            // The refresh fires on release past the threshold rather than on crossing it, and the
            // header stays shown while loading.
            refreshLayout.setPullToRefresh(false);
            refreshLayout.setKeepHeaderWhenRefresh(true);
            refreshLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                    // Requires the list to be at its top and the last move to be at least as
                    // vertical as it is horizontal.
                    return recyclerView.computeVerticalScrollOffset() == 0 && canRefresh;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                    presenter.loadData(true, presenter.params);
                }
            });
            refreshLayout.setPtrIndicator(new PtrIndicator() {

                @Override
                public void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
                    // super first, so the indicator's own offset tracking stays current.
                    super.processOnMove(currentX, currentY, offsetX, offsetY);
                    // a mostly horizontal move must not start a refresh
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        canRefresh = false;
                    } else {
                        canRefresh = true;
                    }
                }
            });

            // The animation starts once here and runs until onDestroy clears it.
            View header = View.inflate(context, R.layout.ptr_layout_header, null);
            headerImage = header.findViewById(R.id.iv_load);
            headerAnimation = AnimationUtils.loadAnimation(context, R.anim.ptr_header_image);
            headerImage.startAnimation(headerAnimation);
            refreshLayout.setHeaderView(header);
        }
    }

    @Override
    public void onDestroy() {

        // Cleared before the base teardown; skipped when no header was built.
        if (headerImage != null) headerImage.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void showError() {

        showTip(errorStr, errorResId);
    }

    /**
     * Used by both showError and showEmpty. Each optional tip view is filled only if present, and
     * the others are still shown.
     */
    public final void showTip(String text, int resId) {

        if (tipLayout != null) tipLayout.setVisibility(View.VISIBLE);
        if (tipTextView != null) {

            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(text);
        }
        if (tipImageView != null) {

            tipImageView.setVisibility(View.VISIBLE);
            tipImageView.setImageResource(resId);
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
    public void hideLoadMore() {

        recyclerView.loadMoreFinish(false, false);
    }

    @Override
    public void hideProgress() {

        // Same effect as refreshComplete: it only closes the header.
        if (refreshLayout != null) refreshLayout.refreshComplete();
    }

    @Override
    public void refreshComplete() {

        if (refreshLayout != null) refreshLayout.refreshComplete();
    }

    @Override
    public void hideTips(List<T> data) {

        // Ignores data; subclasses override this to bind it.
        if (tipLayout != null) tipLayout.setVisibility(View.GONE);
        if (tipTextView != null) tipTextView.setVisibility(View.GONE);
        if (tipImageView != null) tipImageView.setVisibility(View.GONE);
    }
}
