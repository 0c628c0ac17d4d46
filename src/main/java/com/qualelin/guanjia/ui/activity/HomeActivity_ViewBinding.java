/*
 * Binds HomeActivity's public view fields from a root view by resource id. Each lookup goes
 * through the ButterKnife helper, which throws if the id is missing from the layout or, for the
 * typed calls, if the view has a different class, so the layout must contain every id listed.
 * viewGen is bound as a plain View. unbind is empty, so the fields keep their views afterwards.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
    target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.rl_error_tip, "field 'mRlErrorTip'", LinearLayout.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mIvErrorTip = Utils.findRequiredViewAsType(source, R.id.iv_error_tip, "field 'mIvErrorTip'", ImageView.class);
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", PtrFrameLayout.class);
    target.layoutToolBar = Utils.findRequiredViewAsType(source, R.id.layout_tool_bar, "field 'layoutToolBar'", RelativeLayout.class);
    target.viewGen = Utils.findRequiredView(source, R.id.view_gen, "field 'viewGen'");
  }

  @Override
  public void unbind() {
  }
}
