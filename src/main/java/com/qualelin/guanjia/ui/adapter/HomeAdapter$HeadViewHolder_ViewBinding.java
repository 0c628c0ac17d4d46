/*
 * Binds HomeAdapter.HeadViewHolder: sets its avatar, name, level icon and project name fields from
 * the item view, and routes taps on the avatar and on layout_home to the holder's toPersonEdit and
 * toPersonHome.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CircleImageView;

public class HomeAdapter$HeadViewHolder_ViewBinding implements Unbinder {
    public HomeAdapter$HeadViewHolder_ViewBinding(final HomeAdapter.HeadViewHolder target, View source) {
        View view;
        // The avatar is both a field and a click target, so it is found once, cast for the field,
        // and the same view gets the listener. DebouncingOnClickListener collapses rapid repeat
        // taps before calling the holder.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'toPersonEdit'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPersonEdit();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        // layout_home only gets a listener; no field holds it.
        view = Utils.findRequiredView(source, R.id.layout_home, "method 'toPersonHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPersonHome();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
