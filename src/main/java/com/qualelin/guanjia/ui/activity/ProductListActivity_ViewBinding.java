/*
 * Connects a ProductListActivity to its views in one constructor pass. The pager, tab strip,
 * search box, a layout and the point counter are looked up by id and stored in the activity's
 * fields, and two views forward clicks to toShareList and toFinish. A missing id or a wrong view
 * class throws during construction, and the quoted text names the field or method.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ProductListActivity_ViewBinding implements Unbinder {
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, 2131296896, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, 2131296702, "field 'tabLayout'", SmartTabLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, 2131296665, "field 'searchView'", SearchView.class);
    target.layoutFouce = Utils.findRequiredViewAsType(source, 2131296534, "field 'layoutFouce'", LinearLayout.class);
    // tvPoint and ivShareList use the same ids as in the product detail binding, so both screens'
    // layouts must declare views of these classes under those ids.
    target.tvPoint = Utils.findRequiredViewAsType(source, 2131296884, "field 'tvPoint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, 2131296498, "field 'ivShareList' and method 'toShareList'");
    target.ivShareList = Utils.castView(view, 2131296498, "field 'ivShareList'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShareList();
      }
    });
    // Only the click is bound for this view, to toFinish; no field holds it.
    view = Utils.findRequiredView(source, 2131296468, "method 'toFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFinish();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
