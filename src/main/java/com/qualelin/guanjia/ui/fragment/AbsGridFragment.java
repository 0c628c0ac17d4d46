/*
 * Drives a two-column product grid from a presenter. initView copies the list views, adapter and
 * tip settings out of an AbsListBuilder, then wires item clicks, the load-more footer and
 * pull-to-refresh. The contract callbacks later switch between the list, the tip views and the
 * refresh header. The load-more listener and the refresh handler both call presenter.loadData with
 * presenter.params, passing false and true respectively. canRefresh is shared state: the move
 * indicator writes it and the refresh handler reads it. initView must run before any callback,
 * because they all use the fields it assigns.
 */
package com.qualelin.guanjia.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseFragment;
import com.qualelin.guanjia.component.recyclerview.ItemDecoration;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.AbsListBasePresenter;
import com.qualelin.guanjia.presenter.contract.AbsListBaseContract;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.views.XGridLayoutManager;
import com.qualelin.guanjia.util.CommonUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public abstract class AbsGridFragment<T, P extends AbsListBasePresenter> extends
        BaseFragment<P> implements AbsListBaseContract.View<T> {

    /**
     * Assigned in initView, like the fields below; until then they are null, false or zero.
     */
    public XGridLayoutManager layoutManager;
    public RecyclerView.Adapter adapter;

    public boolean hasDivider;
    public boolean canRefresh;
    public boolean loadMoreEnabled;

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

        // Reports that the data is not empty and more pages remain, so reaching the end of the
        // list can fire onLoadMore again.
        recyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void initView() {

        // initView requires this instance to be a ProductListFragment, or the cast throws
        // ClassCastException. Its bound views and productAdapter must already be set, because the
        // builder reads them immediately.
        ProductListFragment fragment = (ProductListFragment) this;
        AbsListBuilder builder = new AbsListBuilder(fragment.mRvList, fragment.productAdapter)
                .tipTextView(fragment.mTvErrorTip, "暂无数据")
                .tipLayout(fragment.mRlErrorTip)
                .refreshLayout(fragment.mPtrRefresh)
                .hasDivider(false)
                .tipImageView(fragment.mIvErrorTip);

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

        // Both flags start false; canRefresh only becomes true once the indicator below sees a
        // move that is at least as vertical as it is horizontal.
        loadMoreEnabled = false;
        canRefresh = false;

        layoutManager = new XGridLayoutManager(context, 2);
        // Orientation is set before the manager is attached to the list, so the first layout pass
        // is already vertical.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (hasDivider) {
            recyclerView.addItemDecoration(new ItemDecoration(context, RecyclerView.VERTICAL, dividerResId));
        }
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Two guards run before navigation. No tap is handled during a refresh. When
                // load-more is on and the list fills more than a page, no tap on the last adapter
                // position is handled either; with 21 items, a tap at position 20 is ignored.
                if (refreshLayout != null && refreshLayout.isRefreshing()) return;
                // ignore clicks on the load-more footer
                if (loadMoreEnabled && (!CommonUtil.isRecyclerViewLessOnePage(recyclerView)
                        && position >= adapter.getItemCount() - 1)) return;
                // position indexes productAdapter.products directly, so that list must match what
                // the adapter is showing.
                ProductListFragment productFragment = (ProductListFragment) AbsGridFragment.this;
                ProductDetailActivity.start(productFragment.context,
                        productFragment.productAdapter.products.get(position).getProductId(), false);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Passes false where onRefreshBegin passes true, reusing the same presenter.params
                // map.
                presenter.loadData(false, presenter.params);
            }
        });
        // Pull-to-refresh setup is skipped when the builder supplied no refresh layout;
        // hideProgress and refreshComplete then do nothing.
        if (refreshLayout != null) {

            // Resistance 2 moves the header half as far as the finger, and ratio 1.2 makes a
            // release count only past 1.2 header heights. For a 60px header that is 72px of header
            // offset, about 144px of finger travel.
            refreshLayout.setResistance(2f);
            refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            refreshLayout.setDurationToClose(200);
            refreshLayout.setDurationToCloseHeader(1000);
            // With pull-to-refresh off, the refresh starts on release past the threshold rather
            // than as soon as the threshold is crossed; the header then stays visible while
            // loading.
            refreshLayout.setPullToRefresh(false);
            refreshLayout.setKeepHeaderWhenRefresh(true);
            refreshLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                    // A refresh may start only when the list sits at its very top and the last
                    // move was not mostly horizontal.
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
                    // super runs first so the indicator still records this move's offsets before
                    // canRefresh is updated.
                    super.processOnMove(currentX, currentY, offsetX, offsetY);
                    // a mostly horizontal move must not start a refresh
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        canRefresh = false;
                    } else {
                        canRefresh = true;
                    }
                }
            });

            // The header image's animation starts once here and is only cleared in onDestroy; it
            // is not restarted for each refresh.
            View header = View.inflate(context, R.layout.ptr_layout_header, null);
            headerImage = header.findViewById(R.id.iv_load);
            headerAnimation = AnimationUtils.loadAnimation(context, R.anim.ptr_header_image);
            headerImage.startAnimation(headerAnimation);
            refreshLayout.setHeaderView(header);
        }
    }

    @Override
    public void onDestroy() {

        // headerImage is null when no refresh layout was supplied, hence the check before clearing
        // the animation.
        if (headerImage != null) headerImage.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void showError() {

        showTip(errorStr, errorResId);
    }

    /**
     * Shared by showError and showEmpty. Each tip view is optional: a null one is skipped and the
     * others are still shown.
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

        // hideProgress and refreshComplete both only close the refresh header; neither touches the
        // tip views or the footer.
        if (refreshLayout != null) refreshLayout.refreshComplete();
    }

    @Override
    public void refreshComplete() {

        if (refreshLayout != null) refreshLayout.refreshComplete();
    }

    @Override
    public void hideTips(List<T> data) {

        // The data argument is not used here; subclasses can override this to bind it.
        if (tipLayout != null) tipLayout.setVisibility(View.GONE);
        if (tipTextView != null) tipTextView.setVisibility(View.GONE);
        if (tipImageView != null) tipImageView.setVisibility(View.GONE);
    }
}
