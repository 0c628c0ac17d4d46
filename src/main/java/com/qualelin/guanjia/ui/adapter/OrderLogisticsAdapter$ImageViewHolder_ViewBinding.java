/*
 * Binds the grid view of OrderLogisticsAdapter.ImageViewHolder: ButterKnife.bind finds this class
 * by the holder's binary name and looks up gv_image, throwing an exception that names gvImage if
 * the view is missing.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.MyGridView;

public class OrderLogisticsAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public OrderLogisticsAdapter$ImageViewHolder_ViewBinding(OrderLogisticsAdapter.ImageViewHolder target,
      View source) {
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", MyGridView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
