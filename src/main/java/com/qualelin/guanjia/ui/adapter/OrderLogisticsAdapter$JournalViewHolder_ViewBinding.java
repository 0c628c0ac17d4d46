/*
 * Binds the five views of a journal row to OrderLogisticsAdapter.JournalViewHolder, which
 * ButterKnife.bind reaches by the holder's binary name. Each lookup is required, so a missing id
 * fails when the holder is built.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class OrderLogisticsAdapter$JournalViewHolder_ViewBinding implements Unbinder {
  public OrderLogisticsAdapter$JournalViewHolder_ViewBinding(OrderLogisticsAdapter.JournalViewHolder target,
      View source) {
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // viewLine is bound as a plain View, so any view with this id is accepted; the adapter only
    // toggles its visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
