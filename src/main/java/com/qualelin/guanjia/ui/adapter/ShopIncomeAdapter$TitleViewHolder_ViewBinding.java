/*
 * Finds the title row's tvTime and tvPrice by id in the row view and stores them on
 * ShopIncomeAdapter.TitleViewHolder. A missing id throws during construction, and unbind() does
 * nothing.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ShopIncomeAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  public ShopIncomeAdapter$TitleViewHolder_ViewBinding(ShopIncomeAdapter.TitleViewHolder target,
      View source) {
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
