/*
 * Shows product search results for a keyword passed in the launch intent. It hosts a
 * ProductListFragment that receives the keyword as its "productName" argument.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.ui.fragment.ProductListFragment;

public class SearchProductActivity extends SimpleActivity {

  public String keyword;

  @Override public int getLayoutId() {
    return R.layout.activity_product_search;
  }

  @Override public void initData() {
    // This is null when the activity starts without a "key" extra, and that null then reaches
    // setupSearch and the fragment argument.
    keyword = getIntent().getStringExtra("key");
  }

  @Override public void initView() {
    setupSearch(keyword);
    Fragment searchProductFragment = new ProductListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("productName", keyword);
    searchProductFragment.setArguments(bundle);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // The fragment goes into layout_container; commit only schedules the add instead of running it
    // at once.
    transaction.add(R.id.layout_container, searchProductFragment);
    transaction.commit();
  }

  public static void start(Context context, String keyword) {
    Intent starter = new Intent(context, SearchProductActivity.class);
    starter.putExtra("key", keyword);
    context.startActivity(starter);
  }
}
