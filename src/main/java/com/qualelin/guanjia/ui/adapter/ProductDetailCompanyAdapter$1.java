package com.qualelin.guanjia.ui.adapter;

import android.view.View;

import com.qualelin.guanjia.ui.activity.ImagePagerActivity;

// Opens the image pager on the tapped qualification image.
public class ProductDetailCompanyAdapter$1 implements View.OnClickListener {
  public final ProductDetailCompanyAdapter adapter;
  public final int position;

  public ProductDetailCompanyAdapter$1(ProductDetailCompanyAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View paramView) {
    // The captured position indexes adapter.imageUrls, which follows imageInfos order. The pager
    // therefore starts on the tapped image.
    ImagePagerActivity.startImagePagerWithTitle(adapter.context, adapter.imageUrls, position, "营业资质");
  }
}
