/*
 * Fills a DelUserReasonAdapter.ViewHolder with the row's text view and check icon, found by id in
 * the inflated item view. The ViewHolder constructor triggers this through ButterKnife.bind. If
 * either id is missing from the layout, binding fails.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class DelUserReasonAdapter$ViewHolder_ViewBinding implements Unbinder {

    public DelUserReasonAdapter$ViewHolder_ViewBinding(DelUserReasonAdapter.ViewHolder target, View source) {
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
