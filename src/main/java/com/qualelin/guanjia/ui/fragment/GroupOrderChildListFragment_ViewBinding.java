package com.qualelin.guanjia.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Assigns each view field of the fragment from the root view by resource id. createBuilder reads
 * these fields, so binding must come before initView.
 */
public class GroupOrderChildListFragment_ViewBinding implements Unbinder {

    public GroupOrderChildListFragment_ViewBinding(GroupOrderChildListFragment fragment, View view) {
        fragment.mRvList = Utils.b(view, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
        fragment.mRlErrorTip = Utils.b(view, R.id.rl_error_tip, "field 'mRlErrorTip'", LinearLayout.class);
        fragment.mTvErrorTip = Utils.b(view, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
        fragment.mIvErrorTip = Utils.b(view, R.id.iv_error_tip, "field 'mIvErrorTip'", ImageView.class);
        fragment.mPtrRefresh = Utils.b(view, R.id.ptr_refresh, "field 'mPtrRefresh'", PtrFrameLayout.class);
    }
}
