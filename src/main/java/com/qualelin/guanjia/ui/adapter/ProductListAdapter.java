/*
 * Shows ProductEntity rows in a RecyclerView. onCreateViewHolder inflates one row layout, and its
 * ViewHolder binds the child views. onBindViewHolder then fills them from products at the given
 * position. Callers assign the products list directly, and while it is null the list shows no
 * rows. Each bind sets both the divider and the group badge to visible or gone, so a recycled row
 * never keeps the state of its earlier item.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter{

    public Context context;
    public LayoutInflater inflater;
    /**
     * Read on every bind. Nothing in this class calls notify after it changes, so callers that
     * replace or edit it must notify the adapter themselves.
     */
    public List<ProductEntity> products;

    public ProductListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Odd positions show the divider line and even ones hide it, so rows 1, 3 and 5 get it
        // while rows 0, 2 and 4 do not.
        if (position % 2 != 0) {
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewLine.setVisibility(View.GONE);
        }

        final ProductEntity entity = products.get(position);

        GlideUtil.loadImage(context, entity.getProductImage(), viewHolder.ivPic, R.mipmap.ic_placeholder);

        viewHolder.tvTitle.setText(entity.getProductName());
        viewHolder.tvPrice.setText(StringUtil.doubleFormatTwo(entity.getPrice()));
        // The sales number is turned into a string by concatenation and passed as the format
        // argument of the shop_sales resource.
        viewHolder.tvSales.setText(context.getString(R.string.shop_sales, entity.getSales() + ""));

        // The badge shows only when productType is "1" and type is "2" or "4". The null checks
        // come first, so a missing value hides the badge instead of failing.
        if (entity.getProductType() != null && entity.getType() != null && entity.getProductType().equals("1") &&
                (entity.getType().equals("2") || entity.getType().equals("4"))){
            viewHolder.ivGroup.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivGroup.setVisibility(View.GONE);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's own root params are not applied. The next
        // line gives the row full width and content height.
        View view = inflater.inflate(R.layout.item_product_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public View viewLine;
        public CustomRoundAngleImageView ivPic;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvSales;
        public ImageView ivGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
