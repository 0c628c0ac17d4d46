/*
 * Fills the five text fields of HomeAdapter.AchievementViewHolder from its item view when the
 * holder's constructor calls ButterKnife.bind.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class HomeAdapter$AchievementViewHolder_ViewBinding implements Unbinder {
    /**
     * Each view is looked up by ID and cast to TextView; a missing or mistyped view throws, naming
     * the field. unbind does nothing.
     */
    public HomeAdapter$AchievementViewHolder_ViewBinding(HomeAdapter.AchievementViewHolder target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
