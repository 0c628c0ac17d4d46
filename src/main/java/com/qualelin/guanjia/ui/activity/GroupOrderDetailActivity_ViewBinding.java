package com.qualelin.guanjia.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

/**
 * Assigns GroupOrderDetailActivity.recyclerView from the rv_list view. findRequiredViewAsType
 * fails if that id is missing or is not a RecyclerView.
 */
public class GroupOrderDetailActivity_ViewBinding implements Unbinder {
    public GroupOrderDetailActivity_ViewBinding(GroupOrderDetailActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
