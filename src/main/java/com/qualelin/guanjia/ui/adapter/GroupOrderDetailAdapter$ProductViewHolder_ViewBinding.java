/*
 * Fills a product row holder with the views it needs, all found by resource id in the row view:
 * two price parts, title, quantity, spec, image and refund label. Unbind does nothing, so the
 * references stay on the holder.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;

public class GroupOrderDetailAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  public GroupOrderDetailAdapter$ProductViewHolder_ViewBinding(GroupOrderDetailAdapter.ProductViewHolder target,
      View source) {
    // This view and tvPriceDecimal receive the integer part and the fractional part of one
    // formatted price, which the adapter splits.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceDecimal = Utils.findRequiredViewAsType(source, R.id.tv_price_decimal, "field 'tvPriceDecimal'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    // The image is requested as CustomRoundAngleImageView, so the layout must declare that view
    // class at this id or the lookup throws.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CustomRoundAngleImageView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'tvRefundStatus'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
