/*
 * Binds an address row holder to its layout. The constructor looks up the name and address text
 * views by resource id and stores them in the holder's fields, and unbind leaves them set.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class GroupOrderDetailAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  public GroupOrderDetailAdapter$AddressViewHolder_ViewBinding(GroupOrderDetailAdapter.AddressViewHolder target,
      View source) {
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
