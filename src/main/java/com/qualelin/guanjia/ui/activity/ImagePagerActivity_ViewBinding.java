/*
 * Assigns ImagePagerActivity's pager and counter fields from the root view by id, using
 * ButterKnife helpers that throw when an id is absent or the view's class differs. unbind does
 * nothing.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvIndicate = Utils.findRequiredViewAsType(source, R.id.tv_indicate, "field 'tvIndicate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
