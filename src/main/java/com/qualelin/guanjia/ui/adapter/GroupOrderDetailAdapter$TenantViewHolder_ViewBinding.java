/*
 * Looks up the tenant row's content container and name text by resource id and assigns them to the
 * holder. A missing or mistyped view makes the constructor throw.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class GroupOrderDetailAdapter$TenantViewHolder_ViewBinding implements Unbinder {
  public GroupOrderDetailAdapter$TenantViewHolder_ViewBinding(GroupOrderDetailAdapter.TenantViewHolder target,
      View source) {
    // The adapter sets this container's background on every bind.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
