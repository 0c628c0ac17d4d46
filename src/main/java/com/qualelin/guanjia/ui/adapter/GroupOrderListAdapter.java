/*
 * Shows one row per group-buying order, each built from the same layout. Binding writes counts,
 * status, contact, address, times, formatted price, group code and title from a GroupOrderEntity.
 * The share and detail views carry the row's entity as their tag and use listeners supplied by the
 * caller, so one listener can serve every row. The copy view puts the shown group code on the
 * clipboard and confirms with a toast.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.GroupOrderEntity;
import com.qualelin.guanjia.util.ClipUtils;
import com.qualelin.guanjia.util.PriceFormatUtil;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.List;

public class GroupOrderListAdapter extends RecyclerView.Adapter {

    public List<GroupOrderEntity> items;
    public Context context;
    /**
     * Both listeners are read when each holder is constructed, so they must be assigned before
     * rows are first created. Later changes do not reach existing holders. A listener can read the
     * clicked view's tag to get that row's entity.
     */
    public View.OnClickListener shareClickListener, lookDescClickListener;

    public GroupOrderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GroupOrderEntity groupOrderEntity = items.get(position);
        // Order count and product count share one label. For example, 2 orders and 5 products give
        // "共2单 共5件".
        viewHolder.tvNumber.setText("共" + groupOrderEntity.getOrderSum() + "单 共" + groupOrderEntity.getProductSum() + "件");
        viewHolder.tvStatus.setText(groupOrderEntity.getValidStatusDesc());
        viewHolder.tvName.setText(groupOrderEntity.getContactName() + " " + groupOrderEntity.getContactTel());
        viewHolder.tvAddress.setText(groupOrderEntity.getAddInfo());
        viewHolder.tvStartTime.setText(groupOrderEntity.getStartTime());
        viewHolder.tvEndTime.setText(groupOrderEntity.getEndTime());
        viewHolder.tvPrice.setText(PriceFormatUtil.formatPrice(groupOrderEntity.getActualPrice() + "", 2));

        viewHolder.tvOrderNumber.setText(groupOrderEntity.getGroupCode());
        // A new listener is attached on each bind. It reads the text back from tvOrderNumber, so
        // it copies the group code set just above for this row.
        viewHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipUtils.copy(context, viewHolder.tvOrderNumber.getText().toString());
                ToastUtil.shortShow("复制团购订单编号成功");
            }
        });
        // Tags are refreshed on every bind, so a recycled view's shared listener gets the current
        // row's entity, not an earlier one.
        viewHolder.ivShareGroup.setTag(groupOrderEntity);
        viewHolder.tvLookDesc.setTag(groupOrderEntity);
        viewHolder.tvOrderTitle.setText(groupOrderEntity.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's params, so width is set to match the
        // parent and height to wrap content.
        View view = View.inflate(context, R.layout.item_group_order_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNumber;
        public TextView tvStatus;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvCopy;
        public TextView tvOrderNumber;
        public TextView tvStartTime;
        public TextView tvEndTime;
        public TextView tvPrice;
        public TextView ivShareGroup;
        public TextView tvLookDesc;
        public LinearLayout layoutClick;
        public TextView tvOrderTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each holder attaches these listeners once, using whatever the adapter fields hold at
            // that moment.
            ivShareGroup.setOnClickListener(shareClickListener);
            tvLookDesc.setOnClickListener(lookDescClickListener);
            layoutClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // consumes the click without any action
                }
            });
        }
    }
}
