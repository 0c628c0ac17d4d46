/*
 * Fills the fragment's five view fields from the inflated layout, finding each one by ID and
 * checking its type. This must run before initView, whose createBuilder reads these fields.
 */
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

public class GroupOrderChildListFragment_ViewBinding implements Unbinder {

    public GroupOrderChildListFragment_ViewBinding(GroupOrderChildListFragment fragment, View view) {
        // findRequiredViewAsType throws IllegalStateException naming the field when the ID is
        // absent or the view has another type.
        fragment.mRvList = Utils.findRequiredViewAsType(view, R.id.swipe_target, "field 'mRvList'", SwipeRecyclerView.class);
        fragment.mRlErrorTip = Utils.findRequiredViewAsType(view, R.id.layout_empty, "field 'mRlErrorTip'", LinearLayout.class);
        fragment.mTvErrorTip = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mTvErrorTip'", TextView.class);
        fragment.mIvErrorTip = Utils.findRequiredViewAsType(view, R.id.iv_pic, "field 'mIvErrorTip'", ImageView.class);
        fragment.mPtrRefresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'mPtrRefresh'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
