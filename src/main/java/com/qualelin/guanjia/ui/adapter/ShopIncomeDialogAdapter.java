/*
 * Feeds a list view from a list of IncomeEntity.ShopEntity items, one row per product. getView
 * inflates item_shop_income_dialog only for new rows and keeps their views in a ViewHolder stored
 * as the tag. It then fills in the image, name, price and quantity from the entity at that
 * position.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.List;

/**
 * 收益弹窗中的商品列表：一个订单的每件商品一行（图片、收货人、单价、数量）。A null list shows as empty.
 */
public class ShopIncomeDialogAdapter extends BaseAdapter {

    public Context context;
    public List<IncomeEntity.ShopEntity> shops;

    public ShopIncomeDialogAdapter(Context context, List<IncomeEntity.ShopEntity> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the list view asks for no rows.
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated; a recycled convertView already carries its ViewHolder in its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shop_income_dialog, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IncomeEntity.ShopEntity shop = shops.get(position);
        // GlideUtil is given ic_default_goods as the default drawable for this image.
        GlideUtil.loadFourRoundImage6(context, shop.getProductImage(), viewHolder.ivImage, R.drawable.ic_default_goods);
        // Same form as the one-product income row.
        viewHolder.tvName.setText(shop.getContactName() + "**");
        // The price gets a ¥ prefix on the string from StringUtil.doubleFormatTwo, and the
        // quantity is shown as, for example, "x 3".
        viewHolder.tvShopPrice.setText("¥" + StringUtil.doubleFormatTwo(shop.getSalesPrice()));
        viewHolder.tvNum.setText("x " + shop.getQuantity());
        return convertView;
    }

    public class ViewHolder {
        public ImageView ivImage;
        public TextView tvName;
        public TextView tvShopPrice;
        public TextView tvNum;

        public ViewHolder(View view) {
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            tvShopPrice = view.findViewById(R.id.tv_shop_price);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }
}
