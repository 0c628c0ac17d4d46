/*
 * Fills the view fields of a HistoryShareGroupListAdapter.ViewHolder from its item view;
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name and
 * runs its constructor once per holder.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class HistoryShareGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup searches source by ID and casts the result; a missing view or one of the wrong
     * type makes ButterKnife throw, with the quoted field name in the message. unbind below does
     * nothing, so the holder keeps its view references.
     */
    public HistoryShareGroupListAdapter$ViewHolder_ViewBinding(HistoryShareGroupListAdapter.ViewHolder target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvShareGroup = Utils.findRequiredViewAsType(source, R.id.tv_share_group, "field 'tvShareGroup'", TextView.class);
        target.tvCreatePoster = Utils.findRequiredViewAsType(source, R.id.tv_create_poster, "field 'tvCreatePoster'", TextView.class);
        target.layoutClick = Utils.findRequiredViewAsType(source, R.id.layout_click, "field 'layoutClick'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
