/*
 * Binds the expand/collapse row's container, icon and label to
 * OrderLogisticsAdapter.MoreViewHolder, failing with an exception that names the field if an id is
 * missing.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class OrderLogisticsAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  public OrderLogisticsAdapter$MoreViewHolder_ViewBinding(OrderLogisticsAdapter.MoreViewHolder target,
      View source) {
    // layoutMore has to be bound before the holder's constructor attaches moreClickListener to it.
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
