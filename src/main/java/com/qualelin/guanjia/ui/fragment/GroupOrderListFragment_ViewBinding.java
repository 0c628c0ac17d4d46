/*
 * Copies the five list and tip views of the group order layout into the fragment's public fields
 * by id, so that createBuilder can hand them to the list builder.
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

public class GroupOrderListFragment_ViewBinding implements Unbinder {
    public GroupOrderListFragment_ViewBinding(GroupOrderListFragment target, View source) {
        // Each lookup casts to the field's type and fails with an error naming the field if the
        // view is missing or of another type, so a layout mismatch shows up when the fragment
        // binds.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRvList'",
                SwipeRecyclerView.class);
        target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mRlErrorTip'",
                LinearLayout.class);
        target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvErrorTip'",
                TextView.class);
        target.mIvErrorTip = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvErrorTip'",
                ImageView.class);
        target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mPtrRefresh'",
                PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
