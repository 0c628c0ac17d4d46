/*
 * Shows ChildOrderEntity items as RecyclerView rows. Each row shows the item count, contact,
 * address, creation time, formatted total price, status and order code. Callers assign orders
 * directly, and while it is null the list has no rows. Each row's copy button puts its displayed
 * order code on the clipboard and confirms with a toast.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ChildOrderEntity;
import com.qualelin.guanjia.util.ClipUtils;
import com.qualelin.guanjia.util.PriceFormatUtil;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.List;

public class GroupOrderChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Callers set this directly, without any notification. After replacing it, the caller must
     * tell the adapter to refresh.
     */
    public List<ChildOrderEntity> orders;
    public Context context;

    public GroupOrderChildListAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return orders==null?0:orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder)(holder);
        ChildOrderEntity entity=orders.get(position);
        // Wraps the product sum in the 共…件 label; a sum of 3 reads 共3件.
        viewHolder.tvNumber.setText("共"+entity.getProductSum()+"件");
        // Name and phone are joined with one space. Through string concatenation, a null part
        // shows as the text "null".
        viewHolder.tvName.setText(entity.getContactName()+" "+entity.getContactTel());
        viewHolder.tvAddress.setText(entity.getDeliveryAddr());
        viewHolder.tvOrderTime.setText(entity.getCreateTime());
        viewHolder.tvPrice.setText(PriceFormatUtil.formatPrice(entity.getTotalPrice()+"",2));
        String orderStatusDesc = entity.getOrderStatusDesc();
        viewHolder.tvStatus.setText(orderStatusDesc);
        viewHolder.tvOrderNumber.setText(entity.getOrderCode());
        // The listener is set again on every bind, replacing the one left from the row's previous
        // order. It copies the text tvOrderNumber shows, which was just set from getOrderCode, so
        // it always matches this row.
        viewHolder.tvCopy.setOnClickListener(v->{
            ClipUtils.copy(context, viewHolder.tvOrderNumber.getText().toString());
            ToastUtil.shortShow("复制订单编号成功");
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout's root parameters. Full-width, wrap-height
        // parameters are therefore set here so each row spans the list.
        View itemView=View.inflate(context,R.layout.item_group_order_child,null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvNumber;
        public TextView tvStatus;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvCopy;
        public TextView tvOrderNumber;
        public TextView tvOrderTime;
        public TextView tvPrice;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
