/*
 * Assigns the eight TextViews of a GroupOrderChildListAdapter.ViewHolder by looking up their ids
 * in the row view. ButterKnife.bind in the ViewHolder constructor runs this binding. A row layout
 * lacking any of these ids fails at binding. unbind is empty, so the fields keep their views.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class GroupOrderChildListAdapter$ViewHolder_ViewBinding implements Unbinder {

    public GroupOrderChildListAdapter$ViewHolder_ViewBinding(GroupOrderChildListAdapter.ViewHolder target, View source) {
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
