/*
 * Shows an order's logistics timeline: the order code and current step at the top, with a
 * RecyclerView list of BaseEntity rows below. initView starts the journal request through the
 * presenter's repository. The presenter reports back through showCurrentStep, showLogisticsList
 * and showMessage. Rows with dateType 3 expand per logistics number: a tap uses the presenter's
 * logisticsByNo cache or fetches the data. showLogistics then inserts or removes that number's
 * detail rows by editing the adapter's list in place.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.OrderLogisticsEntity;
import com.qualelin.guanjia.model.OrderLogisticsMoreEntity;
import com.qualelin.guanjia.presenter.OrderLogisticsPresenter;
import com.qualelin.guanjia.presenter.contract.OrderLogisticsContract;
import com.qualelin.guanjia.ui.adapter.OrderLogisticsAdapter;
import com.qualelin.guanjia.util.ClipUtils;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 物流信息
 */
public class OrderLogisticsActivity extends BaseActivity<OrderLogisticsPresenter> implements OrderLogisticsContract.View {

    public TextView tvStatus;
    public TextView tvNumber;
    public LinearLayout mRlErrorTip;
    public TextView mTvErrorTip;
    public FrameLayout layoutContent;
    public RecyclerView recyclerView;
    public OrderLogisticsAdapter adapter;
    public IncomeEntity income;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_logistics_layout;
    }

    @Override
    public void initData() {
        initTitle("物流信息", false);
        // This screen must be opened through start(), which puts the "entity" extra. initView
        // dereferences income right away.
        income = (IncomeEntity) this.getIntent().getSerializableExtra("entity");
        this.adapter = new OrderLogisticsAdapter(this.context);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void initView() {
        loadingDialog.show();
        tvNumber.setText(income.getOrderCode());
        presenter.income = income;
        OrderLogisticsPresenter.JournalCallBack subscriber = new OrderLogisticsPresenter.JournalCallBack(presenter, income);
        // 商品类型为 1 时查询订单物流，否则查询预约订单物流
        if ("1".equals(income.getProductType())) {
            presenter.repository.getOrderJournal(income.getOrderId(), subscriber);
        } else {
            presenter.repository.getReservationOrderJournal(income.getOrderId(), subscriber);
        }
        presenter.addCallBack(subscriber);

        // The clicked view's tag must be the row's OrderLogisticsMoreEntity. A number already in
        // logisticsByNo is shown at once. Otherwise the loading dialog appears and fetchLogistics
        // is asked for that number; showLogistics dismisses the dialog.
        adapter.moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderLogisticsMoreEntity moreEntity = (OrderLogisticsMoreEntity) v.getTag();
                if (presenter.logisticsByNo.get(moreEntity.getLogisticsNo()) != null) {
                    showLogistics(moreEntity.getLogisticsNo(), moreEntity);
                } else {
                    loadingDialog.show();
                    presenter.fetchLogistics(null, moreEntity.getLogisticsNo(), true);
                }
            }
        };
    }

    @Override
    public void showMessage(String msg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    @Override
    public void showCurrentStep(String msg) {
        tvStatus.setText(msg);
    }

    @Override
    public void showLogisticsList(List<BaseEntity> items) {
        // A successful load hides the error tip and makes the given list the adapter's list. Later
        // expansions edit that list directly.
        loadingDialog.dismiss();
        layoutContent.setVisibility(View.VISIBLE);
        mRlErrorTip.setVisibility(View.GONE);
        adapter.items = items;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    public void toCopy() {
        // Copies the same order code that is shown in tvNumber.
        ClipUtils.copy(context, income.getOrderCode());
        ToastUtil.shortShow("复制订单号成功");
    }

    @Override
    public OrderLogisticsPresenter createPresenter() {
        return new OrderLogisticsPresenter();
    }

    @Override
    public void showLogistics(String logisticsNo, OrderLogisticsMoreEntity selectedEntity) {
        loadingDialog.dismiss();
        // A null selection counts as opening. The loop finds the matching dateType 3 row, marks it
        // open, and stops with index at that row's position. Example: if the row is at position 2
        // and there are two Content items, they go to positions 2 and 3, the image row goes to 4,
        // and the "more" row moves to 5. If no row matches, index ends at the list size and the
        // rows are appended.
        if (selectedEntity == null || !selectedEntity.isOpen()) {//新打开
            int index = 0;
            for (BaseEntity entity : adapter.items) {
                if (entity.getDateType() == 3) {
                    OrderLogisticsMoreEntity moreEntity = (OrderLogisticsMoreEntity) entity;
                    if (moreEntity.getLogisticsNo().equals(logisticsNo)) {
                        moreEntity.setOpen(true);
                        break;
                    }
                }
                index++;
            }

            // logisticsByNo must already hold an entry for logisticsNo. Each Content is tagged
            // dateType 1 with the number so the close branch can find and remove it.
            if (presenter.logisticsByNo.get(logisticsNo).getLogisticsDetailMap() != null) {
                for (int i = 0; i < presenter.logisticsByNo.get(logisticsNo).getLogisticsDetailMap().getList().size(); i++) {
                    OrderLogisticsEntity.Content content = presenter.logisticsByNo.get(logisticsNo).getLogisticsDetailMap().getList().get(i);
                    content.setDateType(1);
                    content.setLogisticsNo(logisticsNo);
                    adapter.items.add(index, content);
                    index++;
                }
            }
            // All images form a single row: the cached OrderLogisticsEntity itself is retagged as
            // dateType 4 and placed after the detail rows.
            if (presenter.logisticsByNo.get(logisticsNo).getLogisticsImgs() != null && presenter.logisticsByNo.get(logisticsNo).getLogisticsImgs().size() > 0) {
                presenter.logisticsByNo.get(logisticsNo).setDateType(4);
                presenter.logisticsByNo.get(logisticsNo).setLogisticsNo(logisticsNo);
                adapter.items.add(index, presenter.logisticsByNo.get(logisticsNo));
            }
            adapter.notifyDataSetChanged();
        } else {//关闭
            Iterator<BaseEntity> iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                BaseEntity baseEntity = iterator.next();
                if (baseEntity.getDateType() == 1) {
                    OrderLogisticsEntity.Content content = (OrderLogisticsEntity.Content) baseEntity;
                    if (content.getLogisticsNo().equals(logisticsNo)) {
                        iterator.remove();
                    }
                }
                if (baseEntity.getDateType() == 4) {
                    OrderLogisticsEntity entity = (OrderLogisticsEntity) baseEntity;
                    if (entity.getLogisticsNo().equals(logisticsNo)) {
                        iterator.remove();
                    }
                }
                if (baseEntity.getDateType() == 3) {
                    OrderLogisticsMoreEntity moreEntity = (OrderLogisticsMoreEntity) baseEntity;
                    if (moreEntity.getLogisticsNo().equals(logisticsNo)) {
                        moreEntity.setOpen(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the IncomeEntity as a Serializable extra under "entity", which initData reads back.
     */
    public static void start(Context context,IncomeEntity entity){
        Intent intent = new Intent(context, OrderLogisticsActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

}
