/*
 * Binds the courier row's name, number, icon and copy views to
 * OrderLogisticsAdapter.WuliuViewHolder, failing with an exception that names the field if the
 * layout lacks an id.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class OrderLogisticsAdapter$WuliuViewHolder_ViewBinding implements Unbinder {
  public OrderLogisticsAdapter$WuliuViewHolder_ViewBinding(OrderLogisticsAdapter.WuliuViewHolder target,
      View source) {
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    // tvCopy is the view that receives the copy-to-clipboard listener on each bind.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
