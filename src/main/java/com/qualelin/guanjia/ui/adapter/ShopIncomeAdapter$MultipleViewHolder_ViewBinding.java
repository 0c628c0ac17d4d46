/*
 * Fills the twelve view fields of ShopIncomeAdapter.MultipleViewHolder, the multi-product income
 * row, by finding each view by id inside the row view. ButterKnife.bind in that holder's
 * constructor reaches this class through its name. All the work happens once in the constructor,
 * and unbind() holds no state and does nothing.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ShopIncomeAdapter$MultipleViewHolder_ViewBinding implements Unbinder {
  /**
   * Each lookup finds the view by id under source, casts it to the given class and throws if the
   * id is absent, using the quoted text to name the field. A row layout missing any of these ids
   * therefore fails when the holder is created, not later at bind time.
   */
  public ShopIncomeAdapter$MultipleViewHolder_ViewBinding(ShopIncomeAdapter.MultipleViewHolder target,
      View source) {
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvRemindPrice = Utils.findRequiredViewAsType(source, R.id.tv_remind_price, "field 'tvRemindPrice'", TextView.class);
    target.tvRemindTitle = Utils.findRequiredViewAsType(source, R.id.tv_remind_title, "field 'tvRemindTitle'", TextView.class);
    target.tvOrderActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_actual_price, "field 'tvOrderActualPrice'", TextView.class);
    target.tvRemindUnit = Utils.findRequiredViewAsType(source, R.id.tv_remind_unit, "field 'tvRemindUnit'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
