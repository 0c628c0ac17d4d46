/*
 * Wires a group order list row holder to its layout. Thirteen views are looked up by id and stored
 * in its fields, including the share and detail views and a click-absorbing container. This runs
 * inside the holder constructor before it attaches listeners to those same fields.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class GroupOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GroupOrderListAdapter$ViewHolder_ViewBinding(GroupOrderListAdapter.ViewHolder target, View source) {
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The field named ivShareGroup is requested as a TextView, matching the type the holder
    // declares for it.
    target.ivShareGroup = Utils.findRequiredViewAsType(source, 2131296838, "field 'ivShareGroup'", TextView.class);
    target.tvLookDesc = Utils.findRequiredViewAsType(source, R.id.tv_look_desc, "field 'tvLookDesc'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    // Must resolve before the holder constructor sets a listener on it.
    target.layoutClick = Utils.findRequiredViewAsType(source, R.id.layout_click, "field 'layoutClick'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
