/*
 * Assigns HistoryIncomeActivity's list, error-tip layout, tip text, tip image and pull-to-refresh
 * layout from the source view by id. Each lookup fails if its id is missing or the view has
 * another type.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HistoryIncomeActivity_ViewBinding implements Unbinder {
    public HistoryIncomeActivity_ViewBinding(HistoryIncomeActivity target, View source) {
        // These five fields are what createBuilder hands to AbsListBuilder, so they must be bound
        // before the builder is created.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
        target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.rl_error_tip, "field 'mRlErrorTip'", LinearLayout.class);
        target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
        target.mIvErrorTip = Utils.findRequiredViewAsType(source, R.id.iv_error_tip, "field 'mIvErrorTip'", ImageView.class);
        target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
