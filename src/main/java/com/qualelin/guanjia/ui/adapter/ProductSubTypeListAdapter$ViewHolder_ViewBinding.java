/*
 * Finds the name TextView of a class row by id and assigns it to the holder's tvName, stopping
 * with an error naming the field if it is missing or is not a TextView.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ProductSubTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductSubTypeListAdapter$ViewHolder_ViewBinding(ProductSubTypeListAdapter.ViewHolder target,
      View source) {
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
