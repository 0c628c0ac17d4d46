/*
 * Binds a tabbed list screen into GroupOrderChildListActivity: a SmartTabLayout and ViewPager, a
 * SearchView, a tab grid with its container, and a background view. Four views get debounced click
 * handlers. The more icon calls toMore, the background calls viewOnclick, the export row calls
 * getExportUrl, and the toolbar back area calls goBack. Every id must exist in the layout, or
 * construction throws with the name of the missing field.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GroupOrderChildListActivity_ViewBinding implements Unbinder {
    public GroupOrderChildListActivity_ViewBinding(final GroupOrderChildListActivity target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.layoutFouce = Utils.findRequiredViewAsType(source, R.id.layout_fouce, "field 'layoutFouce'", LinearLayout.class);
        // One lookup gives both the ivMore field, after a cast to ImageView, and the view that
        // receives the toMore listener.
        View view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'toMore'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMore();
            }
        });
        target.layoutGvTab = Utils.findRequiredViewAsType(source, R.id.layout_gv_tab, "field 'layoutGvTab'", LinearLayout.class);
        // viewBg is assigned without a cast, so the field takes the view as a plain View, and its
        // click calls viewOnclick.
        View view2 = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'viewOnclick'");
        target.viewBg = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnclick();
            }
        });
        target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", GridView.class);
        // The layout id layout_search_export maps to the field layoutExport. The names differ, so
        // renaming either side means updating this lookup.
        View view3 = Utils.findRequiredView(source, R.id.layout_search_export, "field 'layoutExport' and method 'getExportUrl'");
        target.layoutExport = Utils.castView(view3, R.id.layout_search_export, "field 'layoutExport'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getExportUrl();
            }
        });
        // The back area has no field; only its click is bound.
        Utils.findRequiredView(source, R.id.layoutToolbarGoBack, "method 'goBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
