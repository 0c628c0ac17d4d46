/*
 * Looks up the price row's count label and amount text by resource id and stores them in the
 * holder. ButterKnife.bind finds this class by the holder's name and calls the constructor.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class GroupOrderDetailAdapter$PriceViewHolder_ViewBinding implements Unbinder {
  public GroupOrderDetailAdapter$PriceViewHolder_ViewBinding(GroupOrderDetailAdapter.PriceViewHolder target,
      View source) {
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
