/*
 * Wires the five tappable areas of HomeAdapter.LabelViewHolder's item view to the holder's
 * navigation methods; no view is kept in a field, so one local variable is reused only to attach
 * each listener.
 */
package com.qualelin.guanjia.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class HomeAdapter$LabelViewHolder_ViewBinding implements Unbinder {
    public HomeAdapter$LabelViewHolder_ViewBinding(final HomeAdapter.LabelViewHolder target, View source) {
        View view;
        // Each required view must exist in the layout or ButterKnife throws, with the quoted
        // method name in the message. Every listener calls a holder method, which runs its own
        // repeat-click check on top of the debouncing here.
        view = Utils.findRequiredView(source, R.id.layout_achievement, "method 'toAchievement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAchievement();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_income, "method 'toIncome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toIncome();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_shop, "method 'toProductList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toProductList();
            }
        });
        // Achievement, income, shop, privilege and group areas map one to one onto toAchievement,
        // toIncome, toProductList, toPrivilege and toGroup.
        view = Utils.findRequiredView(source, R.id.layout_mine_privilege, "method 'toPrivilege'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrivilege();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_group, "method 'toGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toGroup();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
