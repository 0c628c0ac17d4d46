/*
 * Binds the content and time text views of a logistics detail row to
 * OrderLogisticsAdapter.LogisticsViewHolder, failing with an exception that names the field if the
 * layout lacks either id.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class OrderLogisticsAdapter$LogisticsViewHolder_ViewBinding implements Unbinder {
  public OrderLogisticsAdapter$LogisticsViewHolder_ViewBinding(OrderLogisticsAdapter.LogisticsViewHolder target,
      View source) {
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
