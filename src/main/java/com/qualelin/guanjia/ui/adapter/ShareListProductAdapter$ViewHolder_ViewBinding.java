/*
 * Binds the ten child views of a shared-list product row to the holder's fields by resource id.
 * These are the image, title, spec and stock text, the remove icon, the price split into integer
 * and decimal parts, and the count field with its minus and plus buttons. Each lookup stops with
 * an error naming the field when the view is absent or of another type.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;

public class ShareListProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShareListProductAdapter$ViewHolder_ViewBinding(ShareListProductAdapter.ViewHolder target,
      View source) {
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CustomRoundAngleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceDecimal = Utils.findRequiredViewAsType(source, R.id.tv_price_decimal, "field 'tvPriceDecimal'", TextView.class);
    // An EditText, so the count can be typed as well as changed by the two buttons beside it.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.tvNumRemove = Utils.findRequiredViewAsType(source, R.id.tv_num_remove, "field 'tvNumRemove'", TextView.class);
    target.tvNumAdd = Utils.findRequiredViewAsType(source, R.id.tv_num_add, "field 'tvNumAdd'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
