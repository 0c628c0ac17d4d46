/*
 * Binds GroupOrderListActivity's tab layout, view pager, search view and layout_fouce container
 * from the source view. Each lookup fails if its id is missing or the view has another type. It
 * also makes btn_back call goBack.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GroupOrderListActivity_ViewBinding implements Unbinder {
    /**
     * target is final because the anonymous click listener below captures it.
     */
    public GroupOrderListActivity_ViewBinding(final GroupOrderListActivity target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.layoutFouce = Utils.findRequiredViewAsType(source, R.id.layout_fouce, "field 'layoutFouce'", LinearLayout.class);
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls goBack only once.
        Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
