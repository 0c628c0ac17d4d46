/*
 * Looks up the income row's month and amount text views by id and puts them in the holder's
 * fields. ButterKnife.bind calls this constructor when the holder is built.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class HistoryIncomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HistoryIncomeAdapter$ViewHolder_ViewBinding(HistoryIncomeAdapter.ViewHolder target, View source) {
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
