/*
 * Finds the thirteen views of the single-product income row by id in the row view and stores them
 * on ShopIncomeAdapter.ViewHolder. ButterKnife.bind reaches this class through its name. Each
 * lookup casts to the stated type and throws if the id is missing, so a layout lacking any of
 * these ids fails when the holder is built. unbind() releases nothing.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ShopIncomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Unlike the multi-product binding, this one has a single image plus title, name and shop-price
   * views, which matches item_shop_income rather than item_shop_income_m.
   */
  public ShopIncomeAdapter$ViewHolder_ViewBinding(ShopIncomeAdapter.ViewHolder target,
      View source) {
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tvShopPrice'", TextView.class);
    target.tvRemindPrice = Utils.findRequiredViewAsType(source, R.id.tv_remind_price, "field 'tvRemindPrice'", TextView.class);
    target.tvRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_remind_title, "field 'tvRemindTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvOrderActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_actual_price, "field 'tvOrderActualPrice'", TextView.class);
    target.tvRemindUnit = Utils.findRequiredViewAsType(source, R.id.tv_remind_unit, "field 'tvRemindUnit'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
