/*
 * Copies the five list and tip views of the income layout by id into the fragment's public fields
 * for createBuilder.
 */
package com.qualelin.guanjia.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShopIncomeFragment_ViewBinding implements Unbinder {
  public ShopIncomeFragment_ViewBinding(ShopIncomeFragment target, View source) {
    // Each lookup casts to the field's type and fails with an error naming the field if the view
    // is missing, so a layout mismatch shows up when the fragment binds.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRvList'", SwipeRecyclerView.class);
    target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mRlErrorTip'", LinearLayout.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvErrorTip'", TextView.class);
    target.mIvErrorTip = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvErrorTip'", ImageView.class);
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mPtrRefresh'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
