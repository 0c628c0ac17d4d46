/*
 * Lists past income records that arrive through the launch intent. initData reads the serialized
 * list into a HistoryIncomeAdapter. createBuilder returns an AbsListBuilder over that adapter and
 * the bound views. initView shows either the list or the empty tip. Pull-to-refresh ends at once,
 * with no reload, and tapping a row opens IncomeDetailActivity for that record.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.model.builder.AbsListBuilder;
import com.qualelin.guanjia.presenter.HistoryIncomePresenter;
import com.qualelin.guanjia.presenter.contract.HistoryIncomeContract;
import com.qualelin.guanjia.ui.adapter.HistoryIncomeAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.List;

/**
 * 历史收益
 *
 */

public class HistoryIncomeActivity extends AbsListActivity<IncomeEntity, HistoryIncomePresenter> implements HistoryIncomeContract.View {

    public SwipeRecyclerView mRvList;
    public LinearLayout mRlErrorTip;
    public TextView mTvErrorTip;
    public ImageView mIvErrorTip;
    public PtrFrameLayout mPtrRefresh;

    public HistoryIncomeAdapter incomeAdapter;
    public List<MyIncomeEntity.HistoryIncome> incomes;

    /**
     * The cast needs a Serializable list implementation such as ArrayList. Any other kind throws
     * ClassCastException here.
     */
    public static void start(Context context, List<MyIncomeEntity.HistoryIncome> incomes) {
        Intent starter = new Intent(context, HistoryIncomeActivity.class);
        starter.putExtra("incomes", (Serializable) incomes);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_income;
    }

    @Override
    public void initData() {
        // This is an unchecked cast, and the result is null when the extra is absent. The null
        // case is handled in initView.
        incomes = (List<MyIncomeEntity.HistoryIncome>) getIntent().getSerializableExtra("incomes");
        // incomeAdapter has to exist before createBuilder runs, because the builder is handed this
        // adapter.
        incomeAdapter = new HistoryIncomeAdapter(context);
        incomeAdapter.items = incomes;
    }

    @Override
    public void initView() {
        super.initView();
        initTitle(getString(R.string.history_Income_tip), false);
        // A pull is allowed only when the list is scrolled to the very top (offset 0) and
        // canPullRefresh is set.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return recyclerView.computeVerticalScrollOffset() == 0 && canPullRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh is completed at once because the rows come only from the intent list
                // and nothing is reloaded.
                refreshLayout.refreshComplete();
            }
        });
        // A null or empty list shows the empty tip. Otherwise only the load-more footer is hidden.
        if (incomes != null && incomes.size() != 0) {
            hideLoadMore();
        } else
            showEmpty();
        loadingDialog.dismiss();
    }

    @Override
    public AbsListBuilder createBuilder() {
        // The views passed here are the ones set by HistoryIncomeActivity_ViewBinding, and the tip
        // text is what an empty list shows.
        return new AbsListBuilder(mRvList, incomeAdapter)
                .tipTextView(mTvErrorTip, "暂无数据")
                .tipLayout(mRlErrorTip)
                .refreshLayout(mPtrRefresh)
                .dividerResId(R.drawable.divider_space)
                .tipImageView(mIvErrorTip);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View itemView) {
        // position indexes the same list that came from the intent, because incomeAdapter.items
        // was set to it in initData.
        IncomeDetailActivity.start(context, incomeAdapter.items.get(position));
    }

    @Override
    public void onDataRefreshed(List<IncomeEntity> list) {

    }

    @Override
    public HistoryIncomePresenter createPresenter() {
        return new HistoryIncomePresenter();
    }
}
