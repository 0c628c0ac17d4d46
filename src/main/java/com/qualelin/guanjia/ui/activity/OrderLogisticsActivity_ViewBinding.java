/*
 * Binds OrderLogisticsActivity's six views by id into its public fields and wires the tv_copy view
 * to toCopy through a debouncing click listener. initData uses recyclerView and initView uses
 * tvNumber, so binding must come before both. A missing id or wrong view type makes
 * findRequiredViewAsType throw, with the quoted field name in the message. unbind leaves the
 * fields and the listener as they are.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class OrderLogisticsActivity_ViewBinding implements Unbinder {

    public OrderLogisticsActivity_ViewBinding(final OrderLogisticsActivity target, View source) {
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.mRlErrorTip = Utils.findRequiredViewAsType(source, R.id.rl_error_tip, "field 'mRlErrorTip'", LinearLayout.class);
        target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // tv_copy is bound only for its click; no field keeps it.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'toCopy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toCopy();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
