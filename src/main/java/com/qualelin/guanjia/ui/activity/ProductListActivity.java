/*
 * Shows product categories as tabs, one ProductListFragment per top-level ClazzEntity, together
 * with a search box and a badge with the share-list size. initView shows the loading dialog and
 * asks the presenter for the categories; showProjectList builds the pages and closes the dialog,
 * and showMessage closes it on errors. Every onResume asks for the share info again, and
 * showShareListInfo updates the badge. Submitting a search opens SearchProductActivity instead of
 * filtering these pages.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.ClazzEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.presenter.ProductListPresenter;
import com.qualelin.guanjia.presenter.contract.ProductListContract;
import com.qualelin.guanjia.ui.fragment.ProductListFragment;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类：每个大类一页（页内是其子分类标签和商品网格），顶部搜索框和分享单角标。
 */
public class ProductListActivity extends BaseActivity<ProductListPresenter> implements ProductListContract.View {
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public SearchView searchView;
    public LinearLayout layoutFouce;
    public TextView tvPoint;
    public ImageView ivShareList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProductListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public ProductListPresenter createPresenter() {
        return new ProductListPresenter();
    }

    @Override
    public void initData() {
        // 提交关键字打开搜索结果；空关键字不处理
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Null, empty and whitespace-only queries are swallowed by returning true, so
                // nothing opens and the field keeps its text.
                if (StringUtil.isEmpty(query) || query.trim().length() == 0) {
                    return true;
                }
                searchView.clearFocus();
                layoutFouce.requestFocus();
                // The trimmed query is passed on, so "  tea " opens the search for "tea".
                SearchProductActivity.start(context, query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public void initView() {
        loadingDialog.show();
        // The loading dialog opened here is closed by showProjectList on success or by
        // showMessage.
        presenter.loadProjectList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从详情或分享单回来时分享单可能已变化
        presenter.loadShareInfo();
    }

    @Override
    public void showProjectList(List<ClazzEntity> list) {
        loadingDialog.dismiss();
        // A fresh adapter replaces any previous one, so a second delivery rebuilds all tabs; a
        // null list leaves the pager empty.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        if (list != null) {
            for (ClazzEntity clazz : list) {
                Bundle bundle = new Bundle();
                // The cast needs getChildren() to return a Serializable list such as ArrayList, or
                // it throws ClassCastException; each page gets its category's children and its id.
                bundle.putSerializable("clazz", (Serializable) clazz.getChildren());
                bundle.putSerializable("typeId", clazz.getId());
                pages.add(FragmentPagerItem.of(clazz.getName(), ProductListFragment.class, bundle));
            }
        }
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showShareListInfo(ShareListEntity entity) {
        // 与商品详情的角标规则相同：0 隐藏，超过 99 显示 "99"
        int size = entity == null || entity.getGroupProductList() == null ? 0 : entity.getGroupProductList().size();
        // For example, 3 items show "3" and 150 items show "99"; a null entity or list counts as 0
        // and hides the badge.
        if (size > 0) {
            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText(size > 99 ? "99" : size + "");
        } else {
            tvPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String msg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    public void toShareList() {
        // Changes made in ShareListActivity reach the badge through onResume when the user
        // returns.
        ShareListActivity.start(activity);
    }

    public void toFinish() {
        finish();
    }
}
