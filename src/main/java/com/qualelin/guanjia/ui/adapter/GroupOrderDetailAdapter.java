/*
 * Shows one order's detail as a list of mixed rows: address, tenant header, product, price total
 * and order number/time. Each element of items reports a type from 1 to 5 through getDateType.
 * onCreateViewHolder turns that type into a layout and a holder, and ButterKnife fills the
 * holder's view fields in its constructor. onBindViewHolder then picks its branch by holder class,
 * casts the element at that position to the entity class it expects, and writes the text, images
 * and visibility into the views. Which texts appear and which views show depends on numeric order
 * statuses.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.OrderDetailEntity;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.PriceFormatUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.List;

public class GroupOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * Rows of mixed classes. Type 1, 4 and 5 elements must be OrderDetailEntity, type 2 must be
     * Tenant and type 3 must be Product, because binding casts by those pairs. The field is read
     * directly, so after assigning it the list only redraws once the adapter is notified.
     */
    public List<BaseEntity> items;
    /**
     * Used for image loading and for looking up the non-first tenant background color.
     */
    public Context context;

    public GroupOrderDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. RecyclerView then asks for no positions, so getItemViewType
        // never reads a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity decides the row type, and onCreateViewHolder accepts only 1 to 5.
        return items.get(position).getDateType();
    }

    /**
     * Dispatches on holder class rather than view type, so each cast relies on the list pairing
     * types with classes. A mismatched element throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder viewHolder = (AddressViewHolder) holder;
            OrderDetailEntity detailEntity = (OrderDetailEntity) items.get(position);
            // Contact name and phone share one line, separated by a space.
            viewHolder.tvName.setText(detailEntity.getContactName() + " " + detailEntity.getContactTel());
            viewHolder.tvAddress.setText(detailEntity.getDeliveryAddr());
        } else if (holder instanceof TenantViewHolder) {
            TenantViewHolder viewHolder = (TenantViewHolder) holder;
            OrderDetailEntity.Tenant tenant = (OrderDetailEntity.Tenant) items.get(position);
            // Both branches set a background, so a recycled holder never keeps the previous
            // tenant's look. Only the tenant flagged first gets the rounded white shape.
            if (tenant.isFirst()) {
                viewHolder.layoutContent.setBackgroundResource(R.drawable.shape_rounded_white);
            } else {
                viewHolder.layoutContent.setBackgroundColor(context.getResources().getColor(R.color.bg_F8F8F8));
            }
            viewHolder.tvName.setText(tenant.getTenantName());
        } else if (holder instanceof ProductViewHolder) {
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            OrderDetailEntity.Product product = (OrderDetailEntity.Product) items.get(position);
            GlideUtil.loadImage(context, product.getSpecImg(), viewHolder.ivImg, R.mipmap.icon_shop_deful);
            try {
                // If the formatted price is "12.50", it splits into "12" for the large view and
                // ".50" for the small one. The regex escape is needed because split takes a
                // pattern and a bare dot matches any character.
                String price = PriceFormatUtil.formatPrice(product.getSalesPrice() + "", 2);
                if (price.indexOf(".") != -1) {
                    String[] split = price.split("\\.");
                    viewHolder.tvPrice.setText(split[0]);
                    viewHolder.tvPriceDecimal.setText("." + split[1]);
                } else {
                    // With no dot, the decimal view is cleared so text from a recycled row does
                    // not linger.
                    viewHolder.tvPrice.setText(price);
                    viewHolder.tvPriceDecimal.setText("");
                }
                viewHolder.tvTitle.setText(product.getProductName());
                viewHolder.tvNum.setText("x" + product.getQuantity());
                viewHolder.tvSpec.setText(product.getSpecName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Status 40 or 50 shows the product's own status description. Every other status hides
            // the label, which also resets recycled holders.
            if (product.getOrderStatus() == 40 || product.getOrderStatus() == 50) {
                viewHolder.tvRefundStatus.setVisibility(View.VISIBLE);
                viewHolder.tvRefundStatus.setText(product.getOrderStatusDesc());
            } else {
                viewHolder.tvRefundStatus.setVisibility(View.GONE);
            }
        } else if (holder instanceof PriceViewHolder) {
            PriceViewHolder viewHolder = (PriceViewHolder) holder;
            OrderDetailEntity detailEntity = (OrderDetailEntity) items.get(position);
            // Both labels start with the total quantity. A quantity of 3, for example, gives text
            // beginning "共3件", and only the amount wording after it changes with status.
            if (detailEntity.getOrderStatus() == 5) {//待付款
                viewHolder.tvNum.setText("共" + detailEntity.getQuantity() + "件 应付款：");
            } else {
                viewHolder.tvNum.setText("共" + detailEntity.getQuantity() + "件 实付款：");
            }
            // The actual cost is formatted with two decimal places.
            viewHolder.tvPrice.setText(PriceFormatUtil.formatPrice(detailEntity.getActualCost() + "", 2));
        } else if (holder instanceof NumberViewHolder) {
            NumberViewHolder viewHolder = (NumberViewHolder) holder;
            OrderDetailEntity detailEntity = (OrderDetailEntity) items.get(position);
            viewHolder.tvNumber.setText(detailEntity.getOrderCode());
            viewHolder.tvTime.setText(detailEntity.getCreateTime());
            // Statuses 5, 6, 10 and 45 hide the whole send-time row, and every other status shows
            // it.
            if (detailEntity.getOrderStatus() == 5 || detailEntity.getOrderStatus() == 6 || detailEntity.getOrderStatus() == 10 || detailEntity.getOrderStatus() == 45) {
                viewHolder.layoutSendTime.setVisibility(View.GONE);
            } else {
                viewHolder.layoutSendTime.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(detailEntity.getCustomSendTime())) {
                    // The strike-through bit is cleared explicitly because a reused holder may
                    // still carry it from the blank branch below.
                    viewHolder.tvSendTime.getPaint().setStrikeThruText(false);
                    viewHolder.tvSendTime.setText(detailEntity.getCustomSendTime());
                } else {
                    // setFlags replaces every paint flag with strike-through plus anti-alias.
                    // Combined with the run of spaces below, the view draws only a struck line
                    // where the time would be.
                    viewHolder.tvSendTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    viewHolder.tvSendTime.setText("         ");
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout. Inflating with a null parent drops the root's layout
        // params, so width is set to match the parent and height to wrap content.
        if (1 == viewType) {
            View view = inflater.inflate(R.layout.item_order_detail_address, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AddressViewHolder(view);
        } else if (2 == viewType) {
            View view = inflater.inflate(R.layout.item_order_detail_tenant, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TenantViewHolder(view);
        } else if (3 == viewType) {
            View view = inflater.inflate(R.layout.item_order_detail_product, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProductViewHolder(view);
        } else if (4 == viewType) {
            View view = inflater.inflate(R.layout.item_order_detail_price, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PriceViewHolder(view);
        } else if (5 == viewType) {
            View view = inflater.inflate(R.layout.item_order_detail_number, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new NumberViewHolder(view);
        } else {
            // Any type outside 1 to 5 ends here, so a new row type needs a branch here and one in
            // binding.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching _ViewBinding class. That call
     * has to stay in the constructor, since binding reads these fields straight away.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvAddress;

        public AddressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class TenantViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutContent;
        public TextView tvName;

        public TenantViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPrice;
        public TextView tvPriceDecimal;
        public TextView tvTitle;
        public TextView tvNum;
        public TextView tvSpec;
        public CustomRoundAngleImageView ivImg;
        public TextView tvRefundStatus;

        public ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNum;
        public TextView tvPrice;

        public PriceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNumber;
        public TextView tvTime;
        public TextView tvSendTime;
        public LinearLayout layoutSendTime;

        public NumberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
