/*
 * Shows one group-buy order. initView opens the loading dialog, asks the presenter for the order
 * whose id came in the launch intent, and attaches an empty adapter. showOrderDetail and
 * showMessage, the view callbacks, both close that dialog. showOrderDetail flattens the order into
 * one list of rows, each tagged with a dateType from 1 to 5 for the adapter, and replaces the
 * adapter's items with it.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.presenter.GroupOrderDetailPresenter;
import com.qualelin.guanjia.presenter.contract.GroupOrderDetailContract;
import com.qualelin.guanjia.ui.adapter.GroupOrderDetailAdapter;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购单详情
 *
 */

public class GroupOrderDetailActivity extends BaseActivity<GroupOrderDetailPresenter> implements GroupOrderDetailContract.View {

    public RecyclerView recyclerView;

    public String orderId;
    public GroupOrderDetailAdapter adapter;

    /**
     * The extra key "orderId" must match the key that initData reads back.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, GroupOrderDetailActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_order_detail;
    }

    @Override
    public void initData() {
        // This is null when the activity is opened without the extra, and that null is passed on
        // to loadOrderDetail.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initView() {
        // The dialog is closed again in showOrderDetail or showMessage.
        loadingDialog.show();
        presenter.loadOrderDetail(orderId);
        adapter = new GroupOrderDetailAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showOrderDetail(OrderDetailEntity orderDetail) {
        // The title bar shows the order's status description rather than a fixed string.
        initTitle(orderDetail.getOrderStatusDesc(), false);
        loadingDialog.dismiss();
        List<BaseEntity> items = new ArrayList<>();
        //addview
        OrderDetailEntity o1 = new OrderDetailEntity();
        // o1 is a new entity that carries only the contact fields, so the type 1 row holds nothing
        // else.
        o1.setDateType(1);
        o1.setContactName(orderDetail.getContactName());
        o1.setContactTel(orderDetail.getContactTel());
        o1.setDeliveryAddr(orderDetail.getDeliveryAddr());
        items.add(o1);

        // Only the first tenant gets setFirst(true). For tenants A (2 products) and B (1 product)
        // the list becomes contact, A, a1, a2, B, b1, totals, full order, which is eight rows.
        boolean isFirst = true;
        for (OrderDetailEntity.Tenant tenant : orderDetail.getTenantList()) {
            tenant.setDateType(2);
            if(isFirst){
                tenant.setFirst(true);
                isFirst = false;
            }
            items.add(tenant);
            for (OrderDetailEntity.Product product : tenant.getProductList()) {
                product.setDateType(3);
                items.add(product);
            }
        }
        // This is a second new entity that holds only the cost, quantity and status, as the type 4
        // summary row.
        OrderDetailEntity o2 = new OrderDetailEntity();
        o2.setActualCost(orderDetail.getActualCost());
        o2.setQuantity(orderDetail.getQuantity());
        o2.setOrderStatus(orderDetail.getOrderStatus());
        o2.setDateType(4);
        items.add(o2);

        // origin is the same object that was passed in, not a copy, so setDateType(5) changes the
        // caller's entity.
        OrderDetailEntity origin = orderDetail;
        origin.setDateType(5);
        items.add(origin);
        // The whole item list is swapped out, so a full notifyDataSetChanged is used instead of
        // range updates.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public GroupOrderDetailPresenter createPresenter() {
        return new GroupOrderDetailPresenter();
    }

    @Override
    public void showMessage(String message) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(message);
    }
}
