/*
 * Binds the rounded qualification image to ProductDetailCompanyAdapter.ViewHolder, throwing an
 * exception that names ivImage if the layout has no iv_image.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;

public class ProductDetailCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductDetailCompanyAdapter$ViewHolder_ViewBinding(ProductDetailCompanyAdapter.ViewHolder target,
      View source) {
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", CustomRoundAngleImageView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
