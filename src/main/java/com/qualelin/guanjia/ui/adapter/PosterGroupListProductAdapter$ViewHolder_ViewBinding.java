/*
 * Binds the six views of a group-buy product row to PosterGroupListProductAdapter.ViewHolder,
 * which ButterKnife.bind reaches by the holder's binary name. Each lookup is required, so a row
 * layout missing any of these ids fails at bind time with an exception that names the field.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;

public class PosterGroupListProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PosterGroupListProductAdapter$ViewHolder_ViewBinding(PosterGroupListProductAdapter.ViewHolder target,
      View source) {
    target.ivImage = Utils.findRequiredViewAsType(source, 2131296483, "field 'ivImage'", CustomRoundAngleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvAlreadyNum = Utils.findRequiredViewAsType(source, R.id.tv_already_num, "field 'tvAlreadyNum'", TextView.class);
    // tvOverNum is the view the adapter hides when no more units can be bought in the group.
    target.tvOverNum = Utils.findRequiredViewAsType(source, R.id.tv_over_num, "field 'tvOverNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Views stay bound to the holder.
  }
}
