/*
 * Shows the orders of one butler group, split by order status into swipeable pages. start() puts
 * the group id in the intent, initData reads it, and initView builds one
 * GroupOrderChildListFragment per status, with each bundle carrying the status code and the group
 * id. Searches are not filtered here: search() posts a SearchGroupChildOrderEvent on the RxBus for
 * the pages to act on. The export button asks the presenter for a link, and showExportResult or
 * showMessage closes the loading dialog it opened.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.SearchGroupChildOrderEvent;
import com.qualelin.guanjia.presenter.GroupOrderChildListPresenter;
import com.qualelin.guanjia.presenter.contract.GroupOrderChildListContract;
import com.qualelin.guanjia.ui.fragment.GroupOrderChildListFragment;
import com.qualelin.guanjia.util.ClipUtils;
import com.qualelin.guanjia.util.ToastUtil;

/**
 * 团购子订单：一个团购的订单按状态分页，可搜索、导出。
 */
public class GroupOrderChildListActivity extends BaseActivity<GroupOrderChildListPresenter>
        implements GroupOrderChildListContract.View {

    // 页签与 orderStatus 一一对应，"0" 为全部
    private static final String[] TITLES = {"全部", "待付款", "待发货", "已发货", "已完成", "退款中", "已退款", "已取消"};
    /**
     * STATUSES is read with the same index as TITLES in initView, so both arrays must keep the
     * same length and order; a shorter STATUSES would throw there.
     */
    private static final String[] STATUSES = {"0", "5", "10", "20", "30", "40", "50", "60"};

    public SmartTabLayout tabLayout;
    public ViewPager mViewPager;
    public SearchView searchView;
    public LinearLayout layoutFouce;
    public ImageView ivMore;
    public LinearLayout layoutGvTab;
    public View viewBg;
    public GridView gvList;
    public LinearLayout layoutExport;
    /**
     * Null when the activity is started without the extra; it is passed unchanged to every page
     * and to the export call.
     */
    public String butlerGroupId;
    // 上次发出的搜索词，清空时只在确有搜索时才重新加载
    private String searched = "";

    public static void start(Context context, String butlerGroupId) {
        Intent starter = new Intent(context, GroupOrderChildListActivity.class);
        starter.putExtra("butlerGroupId", butlerGroupId);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_order_child_list;
    }

    @Override
    public GroupOrderChildListPresenter createPresenter() {
        return new GroupOrderChildListPresenter();
    }

    @Override
    public void initData() {
        // initView copies this field into every page's bundle, so it has to be set before the
        // pages are built.
        butlerGroupId = getIntent().getStringExtra("butlerGroupId");
    }

    @Override
    public void initView() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < TITLES.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("status", STATUSES[i]);
            bundle.putString("butlerGroupId", butlerGroupId);
            pages.add(FragmentPagerItem.of(TITLES[i], GroupOrderChildListFragment.class, bundle));
        }
        mViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        // Keeps all eight pages alive instead of destroying the off-screen ones, so switching tabs
        // does not rebuild a page.
        mViewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setViewPager(mViewPager);

        // 全部状态的网格：点一项即切到该页并收起
        gvList.setAdapter(new ArrayAdapter<>(this, R.layout.item_order_status_tab, TITLES));
        // Grid positions match page indexes because the grid adapter and the pages both come from
        // TITLES.
        gvList.setOnItemClickListener((parent, view, position, id) -> {
            mViewPager.setCurrentItem(position);
            viewOnclick();
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Whitespace-only input is trimmed to "" and posted, the same as clearing the
                // search; clearing focus and moving it to layoutFouce keeps the search field from
                // holding focus after a submit.
                search(query.trim());
                searchView.clearFocus();
                layoutFouce.requestFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Posts "" only when a search is in effect, so emptying a box that was never
                // submitted triggers no reload; returning false leaves SearchView's default
                // handling in place.
                if (newText.isEmpty() && !searched.isEmpty()) {
                    search("");
                }
                return false;
            }
        });
    }

    /**
     * Stores the term before posting, so onQueryTextChange can tell whether emptying the box must
     * reset the pages.
     */
    private void search(String text) {
        searched = text;
        RxBus.RxBusHolder.INSTANCE.post(new SearchGroupChildOrderEvent(text));
    }

    public void toMore() {
        // Toggles the status grid and its dim background together, using the grid's current
        // visibility as the state.
        boolean show = layoutGvTab.getVisibility() != View.VISIBLE;
        layoutGvTab.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void viewOnclick() {
        layoutGvTab.setVisibility(View.GONE);
        viewBg.setVisibility(View.GONE);
    }

    /**
     * Opens the loading dialog; showExportResult or showMessage dismisses it when the presenter
     * answers.
     */
    public void getExportUrl() {
        loadingDialog.show();
        presenter.exportOrderData(butlerGroupId);
    }

    @Override
    public void showExportResult(String url) {
        loadingDialog.dismiss();
        new AlertDialog.Builder(this)
                .setTitle("订单已导出")
                .setMessage(url)
                .setPositiveButton("复制链接", (dialog, which) -> {
                    // Copies the same URL that the dialog shows as its message, then confirms with
                    // a toast; the close button only dismisses.
                    ClipUtils.copy(context, url);
                    ToastUtil.shortShow("导出链接已复制");
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    @Override
    public void showMessage(String msg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    public void goBack() {
        finish();
    }
}
