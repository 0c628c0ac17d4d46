/*
 * Fills a group-buy poster's product list. Each row shows the product image, name, spec and price,
 * how many have been bought in the group and, when positive, how many can still be bought. Views
 * are recycled through a holder kept in the row's tag, so every bind must set each view's state
 * again.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.PosterGroupInfoEntity;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.util.GlideUtil;

import java.util.List;

public class PosterGroupListProductAdapter extends BaseAdapter {

    public Context context;
    public List<PosterGroupInfoEntity.Product> products;

    public PosterGroupListProductAdapter(Context context,  List<PosterGroupInfoEntity.Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null product list shows as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_poster_group_product, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder lets a reused row skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GlideUtil.loadImage(context, products.get(position).getProductImage(), viewHolder.ivImage, R.mipmap.ic_placeholder);
        viewHolder.tvName.setText(products.get(position).getProductName());
        // The spec follows a fixed label; a null spec name would show as the text null after the
        // label.
        viewHolder.tvSpec.setText("规格：" + products.get(position).getSpecName());
        viewHolder.tvPrice.setText(products.get(position).getProductPrice());

        // A count of zero or less hides the remaining line: 0 hides it, while 5 shows it with 5.
        // The VISIBLE call is needed because a recycled row may have been hidden.
        if (products.get(position).getTgCanBuyNum() <= 0) {
            viewHolder.tvOverNum.setVisibility(View.GONE);
        } else {
            viewHolder.tvOverNum.setVisibility(View.VISIBLE);
            viewHolder.tvOverNum.setText("剩余可团：" + products.get(position).getTgCanBuyNum());
        }
        // Shown on every row, even when the count is zero.
        viewHolder.tvAlreadyNum.setText("已团：" + products.get(position).getTgSalesNum());


        return convertView;

    }

    public class ViewHolder {
        public CustomRoundAngleImageView ivImage;
        public TextView tvName;
        public TextView tvSpec;
        public TextView tvAlreadyNum;
        public TextView tvOverNum;
        public TextView tvPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
