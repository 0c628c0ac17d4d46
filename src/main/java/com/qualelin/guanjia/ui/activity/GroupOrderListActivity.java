/*
 * Lists group-buy orders in one GroupOrderListFragment page per validity status. initView builds
 * the pages from the parallel TITLES and STATUSES arrays and passes each status as validStatus.
 * Search text is not applied here; it is posted on the RxBus as a SearchGroupOrderEvent. initData
 * creates and registers a WeChat API object, which getWxApi hands out.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.SearchGroupOrderEvent;
import com.qualelin.guanjia.ui.fragment.GroupOrderListFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 团购单列表：每个团购状态一页 GroupOrderListFragment，搜索框的文字发给所有页。
 */
public class GroupOrderListActivity extends SimpleActivity {

    // 页签与 validStatus 一一对应，"" 为全部
    private static final String[] TITLES = {"全部", "未开始", "进行中", "已结束"};
    /**
     * Indexed together with TITLES in initView, so the two arrays must stay the same length.
     */
    private static final String[] STATUSES = {"", "1", "2", "3"};

    public SmartTabLayout tabLayout;
    public ViewPager mViewPager;
    public SearchView searchView;
    public LinearLayout layoutFouce;
    public IWXAPI wxApi;
    // 上次发出的搜索词，清空时只在确有搜索时才重新加载
    private String searched = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupOrderListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_order_list;
    }

    @Override
    public void initData() {
        // Created once per activity and registered with the same app id string; getWxApi returns
        // null until initData has run.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initView() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < TITLES.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("validStatus", STATUSES[i]);
            pages.add(FragmentPagerItem.of(TITLES[i], GroupOrderListFragment.class, bundle));
        }
        mViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        // Keeps all four pages alive so none is recreated when the user switches tabs.
        mViewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setViewPager(mViewPager);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query.trim());
                searchView.clearFocus();
                layoutFouce.requestFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Posts an empty term only when a previous search is in effect, so emptying an
                // unused box triggers no reload.
                if (newText.isEmpty() && !searched.isEmpty()) {
                    search("");
                }
                return false;
            }
        });
    }

    private void search(String text) {
        searched = text;
        RxBus.RxBusHolder.INSTANCE.post(new SearchGroupOrderEvent(text));
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void goBack() {
        finish();
    }
}
