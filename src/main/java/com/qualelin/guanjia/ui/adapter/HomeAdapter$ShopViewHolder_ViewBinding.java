/*
 * Fills HomeAdapter.ShopViewHolder's divider, picture, title, price, sales and group-badge fields
 * from a product row's view when the holder calls ButterKnife.bind.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;

public class HomeAdapter$ShopViewHolder_ViewBinding implements Unbinder {
    public HomeAdapter$ShopViewHolder_ViewBinding(HomeAdapter.ShopViewHolder target, View source) {
        // The divider is kept as a plain View since the adapter only toggles its visibility; the
        // other lookups also check the view type and throw, naming the field, if it differs.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", CustomRoundAngleImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
        target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
