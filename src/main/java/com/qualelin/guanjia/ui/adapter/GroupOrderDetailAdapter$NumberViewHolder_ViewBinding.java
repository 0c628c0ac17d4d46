/*
 * Fills a number row holder's fields from its layout: the order number, the creation time, the
 * send-time row and its text. Each lookup throws if the id is absent from the row view or the view
 * there has another type.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class GroupOrderDetailAdapter$NumberViewHolder_ViewBinding implements Unbinder {
  public GroupOrderDetailAdapter$NumberViewHolder_ViewBinding(GroupOrderDetailAdapter.NumberViewHolder target,
      View source) {
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The adapter shows or hides this whole container by order status, not just the text inside
    // it.
    target.layoutSendTime = Utils.findRequiredViewAsType(source, R.id.layout_send_time, "field 'layoutSendTime'", LinearLayout.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
